/*
 * Walks the screens around play: the opening, the menu with its three save slots, about and help,
 * the credits, the back key and pausing. Menu buttons are tapped by their place on a 480x800
 * layout that tapLayout scales to the display. The menu's contents are read back as label strings
 * from GameMenuLayer.LayerTop. Saved progress is written to prefs() before the menu opens.
 */
package pelnerel.game.panic.ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGSize;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ScreensTest extends GameTestCase {

	private CGSize size() {
		return CCDirector.sharedDirector().displaySize();
	}

	/** Taps a menu button at its place on the 480x800 layout. */
	private void tapLayout(float x, float y) {
		// On a 720x1200 display, (240, 238) becomes (360, 357).
		tap(x * size().width / 480, y * size().height / 800);
	}

	private void tapSlot(int slot) {
		// Slots lie 138 units apart from the top: slot 1 at y 652, slot 2 at 514, slot 3 at 376.
		tapLayout(240, 652 - 138 * (slot - 1));
	}

	private void tapDust(int slot) {
		// Each dust button sits 138 units right of its slot, at x 378.
		tapLayout(240 + 138, 652 - 138 * (slot - 1));
	}

	private List<String> menuLabels() {
		// Labels come in child order, pairing each slot's difficulty name with its area number, so
		// index 1 is slot 1's area and index 5 is slot 3's.
		List<String> labels = new ArrayList<String>();
		for (CCNode node : layer(GameMenuLayer.LayerTop.class).getChildren()) {
			if (node instanceof CCLabel) {
				labels.add(((CCLabel) node).getString());
			}
		}
		return labels;
	}

	private void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void openingPlaysThenATapSkipsAndTheNextOpensTheMenu() {
		// One tap on the title opens the opening (tag 25), which shows its first message with the
		// lightning sound looping.
		tap();
		run(0.5);
		assertEquals(25, scene().getTag());
		GameiStage opening = layer(GameiStage.class);
		assertEquals(activity.getString(R.string.iStage_Opening1), opening._label_mes1.getString());
		assertEquals(R.raw.lightning001, SoundEngine.sharedEngine().getLoopingSound());
		assertFalse(SoundEngine.sharedEngine().isPaused());

		// A tap during the opening jumps to message1 and the ninjaf frame but stays on tag 25; the
		// next tap opens the menu.
		tap();
		assertEquals(activity.getString(R.string.iStage_message1), opening._label_mes1.getString());
		assertSame(texture("ninjaf.png"), opening.aniSprite.getTexture());
		run(0.1);
		assertEquals(25, scene().getTag());
		tap();
		run(0.1);
		assertEquals(2, scene().getTag());

		// From a reopened title, two taps 0.05 s apart reach the opening, and one more tap still
		// skips it.
		open(TitleLayer.scene(activity));
		run(0.5);
		tap();
		run(0.05);
		tap();
		run(0.2);
		assertEquals(25, scene().getTag());
		opening = layer(GameiStage.class);
		tap();
		assertEquals(activity.getString(R.string.iStage_message1), opening._label_mes1.getString());
	}

	@Test
	public void openingAnimationEndsOnItsLastFrame() {
		tap();
		// At 2 s the animation shows openingAni1; 6 s later it rests on ninjaf with the second
		// message and the frame sprite shown.
		run(2);
		GameiStage opening = layer(GameiStage.class);
		assertSame(texture("openingAni1.png"), opening.aniSprite.getTexture());
		assertEquals(activity.getString(R.string.iStage_Opening2), opening._label_mes2.getString());
		run(6);
		assertSame(texture("ninjaf.png"), opening.aniSprite.getTexture());
		assertEquals(activity.getString(R.string.iStage_message2), opening._label_mes2.getString());
		assertTrue(opening.wakuSprite.getVisible());
	}

	@Test
	public void menuSlotShowsItsAreaAndStartsTheGameThere() {
		// STAGE2 = 2 shows area 3 for slot 2 and starts stage 31 with 3 lives; slots with no key
		// show area 1.
		prefs().edit().putInt("STAGE2", 2).commit();
		open(GameMenuLayer.scene(activity));
		assertEquals(List.of("Easy", "1", "Normal", "3", "Hard", "1"), menuLabels());

		tapSlot(2);
		run(0.1);
		assertEquals(3, scene().getTag());
		assertEquals(31, GamePlayLayer._stageNo);
		assertEquals(3, GamePlayLayer._hp);
		assertEquals(2, GamePlayLayer._saveNo);
	}

	@Test
	public void aboutAndHelpReturnToTheMenuByTapOrBack() {
		open(GameMenuLayer.scene(activity));
		// Two buttons share the row at y 238: the left opens tag 7 and the right opens tag 8. Tag
		// 7 closes on a tap, and both close on back within 0.6 s.
		tapLayout(240, 238);
		run(0.1);
		assertEquals(7, scene().getTag());
		tap();
		run(0.1);
		assertEquals(2, scene().getTag());

		tapLayout(240 + 138, 238);
		run(0.1);
		assertEquals(8, scene().getTag());
		back();
		run(0.6);
		assertEquals(2, scene().getTag());

		tapLayout(240, 238);
		run(0.1);
		back();
		run(0.6);
		assertEquals(2, scene().getTag());
	}

	@Test
	public void dustResetsOnlyAClearedSlot() {
		// Slot 1 is cleared at STAGE1 = 3, shown as area 4. Dust on uncleared slot 3 changes
		// nothing; dust on slot 1 resets STAGE1 to 0 and shows area 1.
		prefs().edit().putInt("CLEAR1", 1).putInt("STAGE1", 3).putInt("STAGE3", 2).commit();
		open(GameMenuLayer.scene(activity));
		assertEquals("4", menuLabels().get(1));

		tapDust(3);
		run(0.1);
		assertEquals(2, prefs().getInt("STAGE3", -1));
		assertEquals("3", menuLabels().get(5));

		tapDust(1);
		run(0.1);
		assertEquals(0, prefs().getInt("STAGE1", -1));
		assertEquals(2, scene().getTag());
		assertEquals("1", menuLabels().get(1));
	}

	@Test
	public void creditsReturnToTheTitle() {
		open(GameEndCredits.scene(activity));
		GameEndCredits credits = layer(GameEndCredits.class);
		assertEquals(activity.getString(R.string.mes_END2_1), credits._label1.getString());
		assertEquals(activity.getString(R.string.mes_END2_2), credits._label2.getString());
		tap();
		run(0.1);
		assertEquals(1, scene().getTag());
	}

	@Test
	public void backLeavesTheMenuAndAsksInTheGame() {
		open(GameMenuLayer.scene(activity));
		// Back on the menu returns to the title. In play, back asks first: negative keeps play,
		// positive returns to the menu.
		back();
		run(0.6);
		assertEquals(1, scene().getTag());

		open(GamePlayLayer.scene(activity, 11, 100, 0, 1));
		back();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.dialog2_mes), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run(1);
		assertEquals(3, scene().getTag());

		back();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(1);
		assertEquals(2, scene().getTag());
	}

	@Test
	public void pauseAndResumeFollowTheScreen() {
		open(GamePlayLayer.scene(activity, 11, 100, 0, 1));
		run(0.5);
		SoundEngine engine = SoundEngine.sharedEngine();
		assertEquals(R.raw.dance, engine.getLoopingSound());

		// While paused, the sound engine pauses and the countdown holds over 3 s; after resume it
		// falls again within 2.1 s.
		controller.pause();
		assertTrue(engine.isPaused());
		int count = GamePlayLayer._CountDown;
		run(3);
		assertEquals(count, GamePlayLayer._CountDown);
		controller.resume();
		assertFalse(engine.isPaused());
		run(2.1);
		assertTrue(GamePlayLayer._CountDown < count);

		open(GameMenuLayer.scene(activity));
		// On the menu, a pause followed by a resume leaves the engine paused.
		controller.pause();
		controller.resume();
		assertTrue(engine.isPaused());

		// Destroying the activity clears the looping sound and leaves no running scene.
		controller.pause().stop().destroy();
		assertEquals(0, engine.getLoopingSound());
		assertEquals(null, CCDirector.sharedDirector().getRunningScene());
	}
}
