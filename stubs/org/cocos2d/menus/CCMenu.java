// Stand-in for cocos2d-android's CCMenu (the engine is not served here): a touch-enabled layer
// whose visible item under a touch is activated when the touch ends.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenu extends CCLayer {
	private static final float PADDING = 5;

	protected CCMenu() {
		setIsTouchEnabled(true);
	}

	public static CCMenu menu() {
		return new CCMenu();
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CGPoint p = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		CGPoint local = CGPoint.make(p.x - getPosition().x, p.y - getPosition().y);
		for (CCNode child : getChildren()) {
			if (child instanceof CCMenuItem && child.getVisible()
					&& CGRect.containsPoint(child.getBoundingBox(), local)) {
				((CCMenuItem) child).activate();
				return true;
			}
		}
		return false;
	}

	/** Stacks the items in a column centred on the menu's position. */
	public void alignItemsVertically() {
		float height = -PADDING;
		for (CCNode child : getChildren()) {
			height += child.getBoundingBox().size.height + PADDING;
		}
		float y = height / 2;
		for (CCNode child : getChildren()) {
			float h = child.getBoundingBox().size.height;
			child.setPosition(0, y - h / 2);
			y -= h + PADDING;
		}
	}
}
