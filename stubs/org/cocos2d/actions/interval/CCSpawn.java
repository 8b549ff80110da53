// Stand-in for cocos2d-android's CCSpawn (the engine is not served here): runs its actions
// together; it lasts as long as the longest.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCAction {
	private final CCAction[] actions;

	private CCSpawn(CCAction[] actions) {
		super(0);
		this.actions = actions;
		for (CCAction action : actions) {
			duration = Math.max(duration, action.getDuration());
		}
	}

	public static CCSpawn actions(CCAction... actions) {
		return new CCSpawn(actions);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		for (CCAction action : actions) {
			action.start(aTarget);
		}
	}

	@Override
	public void step(float dt) {
		elapsed = Math.min(duration, elapsed + dt);
		for (CCAction action : actions) {
			if (!action.isDone()) {
				action.step(Math.min(dt, action.remaining()));
			}
		}
	}
}
