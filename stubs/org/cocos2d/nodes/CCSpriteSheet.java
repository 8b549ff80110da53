// Stand-in for cocos2d-android's CCSpriteSheet (the engine is not served here): a node holding
// one image from the assets, whose rectangles sprites show.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

public class CCSpriteSheet extends CCNode {
	private final CCTexture2D texture;

	private CCSpriteSheet(CCTexture2D texture) {
		this.texture = texture;
	}

	public static CCSpriteSheet spriteSheet(String file, int capacity) {
		return new CCSpriteSheet(CCTexture2D.load(file));
	}

	public CCTexture2D getTexture() {
		return texture;
	}
}
