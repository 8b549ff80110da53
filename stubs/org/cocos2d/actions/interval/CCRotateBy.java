// Stand-in for cocos2d-android's CCRotateBy (the engine is not served here): turns its node by an
// angle in degrees from where it stands.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCRotateBy extends CCAction {
	private final float angle;
	private float begin;

	private CCRotateBy(float duration, float angle) {
		super(duration);
		this.angle = angle;
	}

	public static CCRotateBy action(float duration, float angle) {
		return new CCRotateBy(duration, angle);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		begin = aTarget.getRotation();
	}

	@Override
	protected void update(float t) {
		target.setRotation(begin + angle * t);
	}
}
