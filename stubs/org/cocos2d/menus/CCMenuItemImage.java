// Stand-in for cocos2d-android's CCMenuItemImage (the engine is not served here): a menu item
// with a normal and a selected image from the assets, sized by the normal one.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
	private CCMenuItemImage(String normal, String selected, Object target, String selector) {
		super(target, selector);
		// The selected image is loaded too, so that a missing one fails here.
		CCSprite.sprite(selected);
		setContentSize(CCSprite.sprite(normal).getContentSize());
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return new CCMenuItemImage(normal, selected, target, selector);
	}
}
