// Stand-in for cocos2d-android's CCScaleTo (the engine is not served here): scales its node to a
// factor.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCAction {
	private final float scale;
	private float beginX;
	private float beginY;

	private CCScaleTo(float duration, float scale) {
		super(duration);
		this.scale = scale;
	}

	public static CCScaleTo action(float duration, float scale) {
		return new CCScaleTo(duration, scale);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		beginX = aTarget.getScaleX();
		beginY = aTarget.getScaleY();
	}

	@Override
	protected void update(float t) {
		target.setScaleX(beginX + (scale - beginX) * t);
		target.setScaleY(beginY + (scale - beginY) * t);
	}
}
