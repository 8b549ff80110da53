// Stand-in for cocos2d-android's CCMenuItem (the engine is not served here): a node that calls
// its target's method, by name, with itself.
package org.cocos2d.menus;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object target;
	private final Method selector;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		try {
			this.selector = target.getClass().getMethod(selector, Object.class);
			this.selector.setAccessible(true);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no method " + selector + "(Object)", e);
		}
	}

	public void activate() {
		invoke(selector, target, this);
	}
}
