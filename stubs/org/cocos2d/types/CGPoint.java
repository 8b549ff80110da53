// Stand-in for cocos2d-android's CGPoint (the engine is not served here): a point in GL units.
package org.cocos2d.types;

public class CGPoint {
	public float x;
	public float y;

	public static CGPoint make(float x, float y) {
		CGPoint p = new CGPoint();
		p.x = x;
		p.y = y;
		return p;
	}

	public static CGPoint ccp(float x, float y) {
		return make(x, y);
	}

	public static CGPoint ccpAdd(CGPoint a, CGPoint b) {
		return make(a.x + b.x, a.y + b.y);
	}
}
