// Stand-in for cocos2d-android's CCMenuItemImage (the engine is not served here): a menu item
// with a normal and a selected image from the assets, sized by the normal one.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
	private final CCSprite normalImage;
	private final CCSprite selectedImage;

	private CCMenuItemImage(String normal, String selected, Object target, String selector) {
		super(target, selector);
		normalImage = CCSprite.sprite(normal);
		selectedImage = CCSprite.sprite(selected);
		setContentSize(normalImage.getContentSize());
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return new CCMenuItemImage(normal, selected, target, selector);
	}
}
