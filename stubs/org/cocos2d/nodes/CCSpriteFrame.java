// Stand-in for cocos2d-android's CCSpriteFrame (the engine is not served here): a rectangle of a
// texture.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCSpriteFrame {
	private final CCTexture2D texture;
	private final CGRect rect;

	private CCSpriteFrame(CCTexture2D texture, CGRect rect) {
		this.texture = texture;
		this.rect = rect;
	}

	public static CCSpriteFrame frame(CCTexture2D texture, CGRect rect, CGPoint offset) {
		// The offset is dropped here; the engine's frame keeps it.
		return new CCSpriteFrame(texture, rect);
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	public CGRect getRect() {
		return rect;
	}
}
