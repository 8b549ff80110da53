// Stand-in for cocos2d-android's CCSequence (the engine is not served here): runs its actions one
// after another, handing time left over by one to the next.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
	private final CCAction[] actions;
	private int index;

	private CCSequence(CCAction[] actions) {
		super(0);
		this.actions = actions;
		for (CCAction action : actions) {
			duration += action.getDuration();
		}
	}

	public static CCSequence actions(CCAction... actions) {
		return new CCSequence(actions);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		index = 0;
		actions[0].start(aTarget);
	}

	@Override
	public void step(float dt) {
		elapsed = Math.min(duration, elapsed + dt);
		while (index < actions.length) {
			CCAction action = actions[index];
			float left = action.remaining();
			action.step(Math.min(dt, left));
			if (dt < left) {
				return;
			}
			dt -= left;
			if (++index < actions.length) {
				actions[index].start(target);
			}
		}
	}

	@Override
	public boolean isDone() {
		return index >= actions.length;
	}
}
