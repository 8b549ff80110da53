// Stand-in for cocos2d-android's CCScene (the engine is not served here): the root of a screen.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
	public static CCScene node() {
		return new CCScene();
	}
}
