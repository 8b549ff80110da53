package pelnerel.game.panic.ninja;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity as Android does and drives it as a player would. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startGame() {
		// The title keeps this flag in a static, which a new process starts as false.
		TitleLayer._bolLoadOK = false;
		// setup() takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		run(0.5);
	}

	@After
	public void stopGame() {
		// A test may already have destroyed the activity itself.
		if (!activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	/** Lets the main Looper run the frames that this time holds. */
	protected void run(double seconds) {
		// Advances the paused main Looper's clock; 0.05 s becomes 50 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	/** The save data that the game keeps. */
	protected SharedPreferences prefs() {
		return activity.getSharedPreferences("PanicNinja", Context.MODE_PRIVATE);
	}

	protected CCScene scene() {
		return CCDirector.sharedDirector().getRunningScene();
	}

	/** Switches to a scene the way the game does, and lets it start. */
	protected void open(CCScene scene) {
		CCDirector.sharedDirector().replaceScene(scene);
		run(0.05);
	}

	@SuppressWarnings("unchecked")
	protected <T extends CCNode> T layer(Class<T> type) {
		for (CCNode child : scene().getChildren()) {
			if (type.isInstance(child)) {
				return (T) child;
			}
		}
		// Throws rather than returning null so the failure names the scene's tag.
		throw new AssertionError("no " + type.getSimpleName() + " in scene " + scene().getTag());
	}

	/** The texture that the game gets for an image; each image is loaded once. */
	protected CCTexture2D texture(String file) {
		// assertSame on textures relies on this one load per image.
		return CCSprite.sprite(file).getTexture();
	}

	protected View glView() {
		return ((FrameLayout) activity.findViewById(R.id.flCcontainer1)).getChildAt(0);
	}

	/** A touch at a point in GL units (y up), as the GL view gets it. */
	protected void touch(int action, float x, float y) {
		float height = CCDirector.sharedDirector().displaySize().height;
		// MotionEvent y grows downward, so it is flipped: y 200 on an 800-high display is 600.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, height - y, 0);
		glView().dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void tap() {
		// For screens that move on at any tap.
		tap(10, 10);
	}
}
