// Stand-in for cocos2d-android's CCDirector (the engine is not served here): one shared director
// that keeps the GL view and its Activity, switches scenes at the next frame and runs a frame loop
// on the main Looper that ticks the running scene with the real elapsed time. Nothing is drawn.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static CCDirector shared;

	private Activity activity;
	private Handler handler;
	private double animationInterval = 1 / 60.0;
	private CCScene runningScene;
	private CCScene nextScene;
	private boolean looping;
	private long lastFrame;

	private final Runnable frame = new Runnable() {
		public void run() {
			mainLoop();
		}
	};

	public static CCDirector sharedDirector() {
		if (shared == null) {
			shared = new CCDirector();
		}
		return shared;
	}

	public void attachInView(View view) {
		if (handler != null) {
			handler.removeCallbacks(frame);
		}
		activity = (Activity) view.getContext();
		handler = new Handler(Looper.getMainLooper());
		looping = false;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Empty in this stub; the engine's director draws a frame-rate counter on screen when this is
	 * true.
	 */
	public void setDisplayFPS(boolean show) {
	}

	public void setAnimationInterval(double seconds) {
		animationInterval = seconds;
	}

	public double getAnimationInterval() {
		return animationInterval;
	}

	public CGSize displaySize() {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		return CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	/** Turns a point of the view (y down) into GL units (y up). */
	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.make(p.x, displaySize().height - p.y);
	}

	public void runWithScene(CCScene scene) {
		nextScene = scene;
	}

	public void replaceScene(CCScene scene) {
		nextScene = scene;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void pause() {
		looping = false;
		if (handler != null) {
			handler.removeCallbacks(frame);
		}
	}

	public void resume() {
		if (!looping && handler != null) {
			looping = true;
			lastFrame = SystemClock.uptimeMillis();
			handler.post(frame);
		}
	}

	public void end() {
		pause();
		if (runningScene != null) {
			runningScene.onExit();
		}
		runningScene = null;
		nextScene = null;
	}

	public void dispatchTouch(MotionEvent event) {
		if (runningScene != null) {
			runningScene.touch(event);
		}
	}

	private void mainLoop() {
		handler.postDelayed(frame, (long) (animationInterval * 1000));
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastFrame) / 1000f;
		lastFrame = now;
		if (nextScene != null) {
			if (runningScene != null) {
				runningScene.onExit();
			}
			runningScene = nextScene;
			nextScene = null;
			runningScene.onEnter();
		}
		if (runningScene != null) {
			runningScene.tick(dt);
		}
	}
}
