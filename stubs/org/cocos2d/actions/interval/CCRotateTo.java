// Stand-in for cocos2d-android's CCRotateTo (the engine is not served here): turns its node to an
// angle in degrees.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCRotateTo extends CCAction {
	private final float angle;
	private float begin;

	private CCRotateTo(float duration, float angle) {
		super(duration);
		this.angle = angle;
	}

	public static CCRotateTo action(float duration, float angle) {
		return new CCRotateTo(duration, angle);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		begin = aTarget.getRotation();
	}

	@Override
	protected void update(float t) {
		target.setRotation(begin + (angle - begin) * t);
	}
}
