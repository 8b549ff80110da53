// Stand-in for cocos2d-android's CCAnimation (the engine is not served here): frames shown for
// one delay each.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class CCAnimation {
	private final float delay;
	private final List<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>();

	private CCAnimation(float delay) {
		this.delay = delay;
	}

	public static CCAnimation animation(String name, float delay) {
		// The name is dropped here; the engine's animation keeps it.
		return new CCAnimation(delay);
	}

	public void addFrame(CCSpriteFrame frame) {
		frames.add(frame);
	}

	public List<CCSpriteFrame> frames() {
		return frames;
	}

	public float getDelay() {
		return delay;
	}
}
