// Stand-in for cocos2d-android's CCLabel (the engine is not served here): a node that keeps its
// string and colour; no text is rendered.
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
	private String string;
	private ccColor3B color = ccColor3B.ccWHITE;

	private CCLabel(String string) {
		this.string = string;
	}

	public static CCLabel makeLabel(String string, String fontName, float fontSize) {
		// Font name and size are ignored here; the engine draws the text with them.
		return new CCLabel(string);
	}

	public void setString(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	public void setColor(ccColor3B color) {
		this.color = color;
	}
}
