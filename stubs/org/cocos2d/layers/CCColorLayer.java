// Stand-in for cocos2d-android's CCColorLayer (the engine is not served here): a layer with a
// colour, which nothing draws.
package org.cocos2d.layers;

import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {
	private final ccColor4B color;

	protected CCColorLayer(ccColor4B color) {
		this.color = color;
	}
}
