// Stand-in for cocos2d-android's CCJumpTo (the engine is not served here): moves its node to a
// point in a number of hops of a height.
package org.cocos2d.actions.interval;

import org.cocos2d.types.CGPoint;

public class CCJumpTo extends CCMoveTo {
	private final float height;
	private final int jumps;

	private CCJumpTo(float duration, CGPoint end, float height, int jumps) {
		super(duration, end);
		this.height = height;
		this.jumps = jumps;
	}

	public static CCJumpTo action(float duration, CGPoint end, float height, int jumps) {
		return new CCJumpTo(duration, end, height, jumps);
	}

	@Override
	protected void update(float t) {
		float hop = (t * jumps) % 1;
		super.update(t);
		CGPoint p = target.getPositionRef();
		p.y += height * 4 * hop * (1 - hop);
	}
}
