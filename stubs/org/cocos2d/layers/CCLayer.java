// Stand-in for cocos2d-android's CCLayer (the engine is not served here): a node that, when
// touch-enabled, gets the GL view's touches.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	private boolean touchEnabled;

	public void setIsTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	@Override
	public void touch(MotionEvent event) {
		if (touchEnabled) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				ccTouchesBegan(event);
			} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				ccTouchesEnded(event);
			}
		}
		super.touch(event);
	}
}
