// Stand-in for cocos2d-android's CCSprite (the engine is not served here): a node showing a
// texture's rectangle, whose size is that rectangle's. Nothing is drawn.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCSprite extends CCNode {
	private CCTexture2D texture;
	private CGRect textureRect = CGRect.make(0, 0, 0, 0);

	/** A sprite of a whole image from the assets; a missing image fails. */
	public static CCSprite sprite(String file) {
		CCSprite sprite = new CCSprite();
		CCTexture2D texture = CCTexture2D.load(file);
		sprite.setTexture(texture);
		sprite.setTextureRect(CGRect.make(0, 0, texture.getWidth(), texture.getHeight()));
		return sprite;
	}

	public void setTexture(CCTexture2D texture) {
		this.texture = texture;
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	public void setTextureRect(CGRect rect) {
		textureRect = CGRect.make(rect.origin.x, rect.origin.y, rect.size.width, rect.size.height);
		setContentSize(rect.size);
	}

	public CGRect getTextureRect() {
		return textureRect;
	}

	public void setDisplayFrame(CCSpriteFrame frame) {
		setTexture(frame.getTexture());
		setTextureRect(frame.getRect());
	}
}
