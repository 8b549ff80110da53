// Stand-in for cocos2d-android's CCAction (the engine is not served here): an action that runs
// on a node for a duration. Starting it resets it, so one action can be run again.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected CCNode target;
	protected float duration;
	protected float elapsed;

	protected CCAction(float duration) {
		this.duration = duration;
	}

	public void start(CCNode aTarget) {
		target = aTarget;
		elapsed = 0;
	}

	/** Advances by dt seconds, never past the end, and applies the reached fraction. */
	public void step(float dt) {
		elapsed = Math.min(duration, elapsed + dt);
		update(duration <= 0 ? 1 : elapsed / duration);
	}

	/** Applies the action at fraction t (0 to 1) of its duration. */
	protected void update(float t) {
	}

	public boolean isDone() {
		return elapsed >= duration;
	}

	public float getDuration() {
		return duration;
	}

	/** Seconds still to run. */
	public float remaining() {
		return duration - elapsed;
	}
}
