// Stand-in for cocos2d-android's CCCallFunc (the engine is not served here): an instant action
// that calls its target's public method by name.
package org.cocos2d.actions.instant;

import java.lang.reflect.Method;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFunc extends CCAction {
	private final Object callee;
	private final Method method;

	private CCCallFunc(Object callee, String selector) {
		super(0);
		this.callee = callee;
		try {
			method = callee.getClass().getMethod(selector);
			method.setAccessible(true);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no method " + selector + "()", e);
		}
	}

	public static CCCallFunc action(Object target, String selector) {
		return new CCCallFunc(target, selector);
	}

	@Override
	protected void update(float t) {
		CCNode.invoke(method, callee);
	}
}
