// Stand-in for cocos2d-android's SoundEngine (a sound device, not rebuilt here): it opens each
// raw resource that it is given, so a missing one fails, and keeps the looping sound and whether
// it is paused. Nothing is heard.
package org.cocos2d.sound;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class SoundEngine {
	private static SoundEngine shared;

	private int loopingSound;
	private boolean paused;

	public static SoundEngine sharedEngine() {
		if (shared == null) {
			shared = new SoundEngine();
		}
		return shared;
	}

	public static void purgeSharedEngine() {
		shared = null;
	}

	private static void open(Context context, int resId) {
		try (InputStream in = context.getResources().openRawResource(resId)) {
			in.read();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read sound " + resId, e);
		}
	}

	public void preloadSound(Context context, int resId) {
		open(context, resId);
	}

	/** Starts a sound; a looping one is kept, unpaused, until another replaces it. */
	public void playSound(Context context, int resId, boolean loop) {
		open(context, resId);
		if (loop) {
			loopingSound = resId;
			paused = false;
		}
	}

	public void pauseSound() {
		paused = true;
	}

	public void resumeSound() {
		paused = false;
	}

	public void preloadEffect(Context context, int resId) {
		open(context, resId);
	}

	public void playEffect(Context context, int resId) {
		open(context, resId);
	}

	public void realesAllSounds() {
		loopingSound = 0;
	}

	/**
	 * Empty in this stub; the engine releases its loaded effects here.
	 */
	public void realesAllEffects() {
	}

	/** The looping sound's resource id, or 0 when none is kept. */
	public int getLoopingSound() {
		return loopingSound;
	}

	public boolean isPaused() {
		return paused;
	}
}
