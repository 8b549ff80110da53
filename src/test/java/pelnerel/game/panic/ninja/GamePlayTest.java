/*
 * Drives the play screen with scripted random draws, stepped time and touches in GL units. The
 * tests check scoring, damage, lives, which attack each stage sends, the clock's save rules and
 * the screens that follow a stage. play() opens GamePlayLayer and swaps in a Dice. Time then moves
 * through run() or runUntil(). Lives, stage number and countdown are static fields of
 * GamePlayLayer, so the tests read them from the class rather than the layer.
 */
package pelnerel.game.panic.ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Random;

import org.cocos2d.types.CGPoint;
import org.junit.Test;

public class GamePlayTest extends GameTestCase {

	/**
	 * Plays the given draws first, then always the highest, which in round 1 means: the ninja
	 * stays, attacks, and throws a shuriken (not fire, not a 1UP).
	 */
	static class Dice extends Random {
		/**
		 * Queued draws, taken from the front by nextInt(int); only that method is scripted.
		 */
		final ArrayDeque<Integer> draws = new ArrayDeque<Integer>();

		Dice(Integer... draws) {
			this.draws.addAll(Arrays.asList(draws));
		}

		@Override
		public int nextInt(int bound) {
			// Once the queue is empty, poll() returns null and each call yields bound - 1, so
			// nextInt(3) gives 2.
			Integer draw = draws.poll();
			return draw == null ? bound - 1 : draw;
		}
	}

	/** Opens a stage as the menu and the stage result do, with the ninja's draws fixed. */
	private GamePlayLayer play(int stage, int hp, int score, int slot, Integer... draws) {
		open(GamePlayLayer.scene(activity, stage, hp, score, slot));
		GamePlayLayer game = layer(GamePlayLayer.class);
		// The Dice is set after open() has already run one 0.05 s step, so any draw made in that
		// step comes from the layer's own generator.
		game.random = new Dice(draws);
		run(0.3);
		assertTrue(game._bolLoadOK);
		return game;
	}

	private void runUntil(java.util.function.BooleanSupplier done) {
		// At most 100 steps of 0.05 s, which is 5 s of game time; a condition never met fails the
		// assertion below instead of looping.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			run(0.05);
		}
		assertTrue(done.getAsBoolean());
	}

	private void tapAt(CGPoint p) {
		tap(p.x, p.y);
	}

	/** Waits for a thrown shuriken to come inside the hit window, then taps it. */
	private void deflect(GamePlayLayer game) {
		// The shuriken must be shown, scaled past hitck1 by a 0.1 margin, with _AtackSprite
		// hidden; a tap at scale 0 scores nothing, as the first test shows.
		runUntil(() -> game._ArmsSprite.getVisible() && game._ArmsSprite.getScale() > GamePlayLayer.hitck1 + 0.1f
				&& !game._AtackSprite.getVisible());
		tapAt(game._ArmsSprite.getPosition());
	}

	private void swipe(float dx, float dy) {
		// Down and up come with no time stepped between them.
		touch(MotionEvent.ACTION_DOWN, 150, 200);
		touch(MotionEvent.ACTION_UP, 150 + dx, 200 + dy);
	}

	@Test
	public void aDeflectedShurikenScoresAndOneLeftAloneHurts() {
		GamePlayLayer game = play(11, 3, 0, 1);
		runUntil(() -> game._ArmsSprite.getVisible());
		assertEquals(0, game._ArmsSprite.getScale(), 0.01);
		// This tap comes while the scale is still 0, outside the hit window, so the score stays 0.
		tapAt(game._ArmsSprite.getPosition());
		assertEquals(0, game._totalScore);

		deflect(game);
		assertEquals(1, game._totalScore);
		run(1.1);
		assertEquals(3, GamePlayLayer._hp);
		assertFalse(game._ArmsSprite.getVisible());

		// The next shuriken is left alone: 1.2 s after it shows, one life is gone and the
		// counter-attack sprite is up.
		runUntil(() -> game._ArmsSprite.getVisible());
		run(1.2);
		assertEquals(2, GamePlayLayer._hp);
		assertTrue(game._ReAtackSprite.getVisible());
	}

	@Test
	public void aCaught1UpGivesALife() {
		// The draws script a round that sends a 1UP; starting on 2 lives makes the gain show as 3.
		GamePlayLayer game = play(11, 2, 0, 1, 1, 404, 2, 0, 2, 414, 634, 0);
		runUntil(() -> game._1UpSprite.getVisible());
		run(1.2);
		assertEquals(3, GamePlayLayer._hp);
	}

	@Test
	public void aSidewaysSwipeDodgesFire() {
		// Without a Dice: press, hold 0.3 s, then release 160 px to the right; this slow swipe
		// leaves bolNigeru false.
		open(GamePlayLayer.scene(activity, 11, 3, 0, 1));
		touch(MotionEvent.ACTION_DOWN, 150, 200);
		run(0.3);
		touch(MotionEvent.ACTION_UP, 310, 200);
		assertFalse(layer(GamePlayLayer.class).bolNigeru);

		GamePlayLayer dodging = play(11, 3, 0, 1, 1, 404, 2, 0, 0);
		runUntil(() -> dodging._FireSprite.getVisible());
		run(0.6);
		// A quick 60 px swipe is too short and a 160 px one dodges, so the limit lies between
		// them.
		swipe(60, 0);
		assertFalse(dodging.bolNigeru);
		swipe(160, 0);
		assertTrue(dodging.bolNigeru);
		run(1);
		assertFalse(dodging._FireSprite.getVisible());
		assertEquals(3, GamePlayLayer._hp);

		// Same script with no swipe: 1.6 s after the fire shows, one life is lost.
		GamePlayLayer burnt = play(11, 3, 0, 1, 1, 404, 2, 0, 0);
		runUntil(() -> burnt._FireSprite.getVisible());
		run(1.6);
		assertEquals(2, GamePlayLayer._hp);
	}

	@Test
	public void theRoundAndAreaChooseTheAttack() {
		// Stages read as area * 10 + round, as 14 moving on to 21 shows below. Area 1 round 2
		// sends a car that passes within 1.1 s without harm.
		GamePlayLayer car = play(12, 3, 0, 1, 1, 404, 2, 1, 0);
		runUntil(() -> car._CarSprite.getVisible());
		assertSame(texture("car1s.png"), car._CarSprite.getTexture());
		run(1.1);
		assertFalse(car._CarSprite.getVisible());
		assertEquals(3, GamePlayLayer._hp);

		GamePlayLayer smoke = play(33, 3, 0, 1, 1, 404, 2, 2);
		runUntil(() -> smoke._KemuriSprite.getVisible());
		assertFalse(smoke._NinjaSprite.getVisible());
		assertSame(texture("bike3s.png"), smoke._CarSprite.getTexture());

		GamePlayLayer clone = play(24, 3, 0, 1, 1, 404, 2, 3);
		runUntil(() -> clone._NinjaSprite_bunshin.getVisible());
		assertTrue(clone._ArmsSprite.getVisible());

		GamePlayLayer free = play(41, 3, 0, 1, 1, 404, 2, 0);
		runUntil(() -> free._ArmsSprite.getVisible());
		assertFalse(free.bolKage);

		// In area 5 the binding ends within 2.1 s, clearing both the flag and its sprite.
		GamePlayLayer bound = play(51, 3, 0, 1, 1, 404, 2, 0);
		runUntil(() -> bound.bolSibarre);
		assertTrue(bound._kagesibariSprite.getVisible());
		run(2.1);
		assertFalse(bound.bolSibarre);
		assertFalse(bound._kagesibariSprite.getVisible());
	}

	@Test
	public void theClockSavesTheAreaAfterItsLastRound() {
		// 1000 lives outlast the clock. At 179.4 s play (tag 3) still runs; by 179.9 s tag 5
		// shows, STAGE2 holds 1 and the label reads TIME 0.
		GamePlayLayer game = play(14, 1000, 0, 2);
		run(179.4);
		assertEquals(3, scene().getTag());
		run(0.5);
		assertEquals(5, scene().getTag());
		assertEquals(1, prefs().getInt("STAGE2", -1));
		assertEquals("TIME 0", game._CountLabel.getString());
	}

	@Test
	public void onlyRoundFourOfAreasOneToSevenIsSaved() {
		for (int stage : new int[] { 13, 84 }) {
			play(stage, 1000, 0, 3);
			// A countdown of 1 ends the clock within 1.1 s; stage 13 is round 3 and stage 84 is
			// area 8, and neither writes STAGE3.
			GamePlayLayer._CountDown = 1;
			run(1.1);
			assertEquals(5, scene().getTag());
			assertEquals(-1, prefs().getInt("STAGE3", -1));
		}
	}

	@Test
	public void everyHundredPointsGivesALife() {
		// From 99 points one deflection reaches 100, which gives a fourth life and moves the next
		// threshold to 200.
		GamePlayLayer game = play(11, 3, 99, 1);
		deflect(game);
		run(1.05);
		assertEquals("SCORE 100", game._scoreLabel.getString());
		assertEquals(4, GamePlayLayer._hp);
		assertEquals(200, game._NextScore);
	}

	@Test
	public void losingTheLastLifeEndsTheGame() {
		play(11, 1, 0, 1);
		runUntil(() -> scene().getTag() == 4);
		assertEquals(0, GamePlayLayer._hp);
		GameOverLayer over = layer(GameOverLayer.class);
		assertEquals(activity.getString(R.string.GameOver_mes3), over._label3.getString());
		// An immediate tap is ignored; a tap 1 s later goes to the menu (tag 2).
		tap();
		run(0.1);
		assertEquals(4, scene().getTag());
		run(1);
		tap();
		run(0.1);
		assertEquals(2, scene().getTag());

		// Left alone, game over still shows at 4.5 s and has moved to tag 2 by 5.1 s.
		open(GameOverLayer.scene(activity));
		run(4.5);
		assertEquals(4, scene().getTag());
		run(0.6);
		assertEquals(2, scene().getTag());
	}

	@Test
	public void stageResultsLeadToTheNextStageOrTheCredits() {
		open(GameEnding.scene(activity, 12, 2, 57, 1));
		assertEquals(activity.getString(R.string.GameEnd_mes1), layer(GameEnding.class)._label1.getString());
		// A tap right away leaves tag 5. A tap after 2 s starts stage 13 with the same lives and
		// score.
		tap();
		run(0.1);
		assertEquals(5, scene().getTag());
		run(2);
		tap();
		run(0.1);
		assertEquals(3, scene().getTag());
		assertEquals(13, GamePlayLayer._stageNo);
		assertEquals(2, GamePlayLayer._hp);
		assertEquals(57, layer(GamePlayLayer.class)._totalScore);

		open(GameEnding.scene(activity, 14, 2, 57, 1));
		assertEquals(activity.getString(R.string.GameEnd_mes1_1), layer(GameEnding.class)._label1.getString());
		run(2.1);
		tap();
		run(0.1);
		assertEquals(21, GamePlayLayer._stageNo);

		// With CLEAR1 already 1, finishing stage 84 shows the clear label, raises CLEAR1 to 2 and
		// moves to tag 6.
		prefs().edit().putInt("CLEAR1", 1).commit();
		open(GameEnding.scene(activity, 84, 2, 57, 1));
		assertEquals(activity.getString(R.string.GameEnd_clear1), layer(GameEnding.class)._label1.getString());
		run(2.1);
		tap();
		run(0.1);
		assertEquals(2, prefs().getInt("CLEAR1", 0));
		assertEquals(6, scene().getTag());
	}
}
