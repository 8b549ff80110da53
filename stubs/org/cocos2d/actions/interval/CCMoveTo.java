// Stand-in for cocos2d-android's CCMoveTo (the engine is not served here): moves its node in a
// straight line to a point.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCAction {
	protected final CGPoint end;
	protected CGPoint begin;

	protected CCMoveTo(float duration, CGPoint end) {
		super(duration);
		this.end = end;
	}

	public static CCMoveTo action(float duration, CGPoint end) {
		return new CCMoveTo(duration, end);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		begin = aTarget.getPosition();
	}

	@Override
	protected void update(float t) {
		target.setPosition(begin.x + (end.x - begin.x) * t, begin.y + (end.y - begin.y) * t);
	}
}
