// Stand-in for cocos2d-android's CCNode (the engine is not served here): a tree of nodes with
// position, anchor, scale, rotation and visibility, timers called by method name, and actions.
// The director ticks the running scene's tree; nothing is drawn.
package org.cocos2d.nodes;

import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * Timers and actions are kept in the node and run by tick, which the director calls on the running
 * scene's tree each frame, in place of a separate scheduler and action manager; nothing is drawn.
 */
public class CCNode {
	private final List<CCNode> children = new ArrayList<CCNode>();
	private final List<Integer> zOrders = new ArrayList<Integer>();
	private final Map<String, Timer> timers = new LinkedHashMap<String, Timer>();
	private final List<CCAction> actions = new ArrayList<CCAction>();
	private CGPoint position = CGPoint.make(0, 0);
	private CGPoint anchorPoint = CGPoint.make(0.5f, 0.5f);
	private CGSize contentSize = CGSize.make(0, 0);
	private float scaleX = 1;
	private float scaleY = 1;
	private float rotation;
	private boolean visible = true;
	private boolean running;
	private int tag = -1;
	private Object userData;

	private static class Timer {
		final Method method;
		final float interval;
		float elapsed;

		Timer(Method method, float interval) {
			this.method = method;
			this.interval = interval;
		}
	}

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	public void addChild(CCNode child, int z) {
		int i = 0;
		while (i < zOrders.size() && zOrders.get(i) <= z) {
			i++;
		}
		children.add(i, child);
		zOrders.add(i, z);
		if (running) {
			child.onEnter();
		}
	}

	public void addChild(CCNode child, int z, int tag) {
		child.setTag(tag);
		addChild(child, z);
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : children) {
			if (child.tag == tag) {
				return child;
			}
		}
		return null;
	}

	public List<CCNode> getChildren() {
		return new ArrayList<CCNode>(children);
	}

	public void onEnter() {
		for (CCNode child : getChildren()) {
			child.onEnter();
		}
		running = true;
	}

	public void onExit() {
		for (CCNode child : getChildren()) {
			child.onExit();
		}
		running = false;
	}

	/** Calls the public method name(float) every interval seconds while the scene runs. */
	public void schedule(String name, float interval) {
		try {
			Method method = getClass().getMethod(name, float.class);
			method.setAccessible(true);
			timers.put(name, new Timer(method, interval));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no method " + name + "(float)", e);
		}
	}

	public void unschedule(String name) {
		timers.remove(name);
	}

	public CCAction runAction(CCAction action) {
		actions.add(action);
		action.start(this);
		return action;
	}

	public void stopAction(CCAction action) {
		actions.remove(action);
	}

	/** Advances this node's timers and actions, then its children's, by dt seconds. */
	public void tick(float dt) {
		for (Map.Entry<String, Timer> entry : new ArrayList<Map.Entry<String, Timer>>(timers.entrySet())) {
			Timer timer = entry.getValue();
			if (timers.get(entry.getKey()) != timer) {
				continue;
			}
			timer.elapsed += dt;
			// A due timer passes its interval to the method and keeps the overshoot for the next
			// round, while cocos2d passes the elapsed time and resets it to zero.
			if (timer.elapsed >= timer.interval) {
				timer.elapsed -= timer.interval;
				invoke(timer.method, this, timer.interval);
			}
		}
		for (CCAction action : new ArrayList<CCAction>(actions)) {
			if (actions.contains(action)) {
				action.step(dt);
				if (action.isDone()) {
					actions.remove(action);
				}
			}
		}
		for (CCNode child : getChildren()) {
			child.tick(dt);
		}
	}

	/** Hands a touch to every node of the tree; touch-enabled layers answer it. */
	public void touch(MotionEvent event) {
		for (CCNode child : getChildren()) {
			child.touch(event);
		}
	}

	public static Object invoke(Method method, Object target, Object... args) {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setPosition(CGPoint p) {
		position = CGPoint.make(p.x, p.y);
	}

	public void setPosition(float x, float y) {
		position = CGPoint.make(x, y);
	}

	public CGPoint getPosition() {
		return CGPoint.make(position.x, position.y);
	}

	public CGPoint getPositionRef() {
		return position;
	}

	public void setAnchorPoint(CGPoint p) {
		anchorPoint = CGPoint.make(p.x, p.y);
	}

	public void setContentSize(CGSize size) {
		contentSize = CGSize.make(size.width, size.height);
	}

	public CGSize getContentSize() {
		return contentSize;
	}

	/** The node's rectangle in its parent: content size times scale, placed by the anchor. */
	public CGRect getBoundingBox() {
		// Rotation is ignored here, while cocos2d applies the node's full transform and returns
		// the rectangle enclosing the rotated node.
		float w = contentSize.width * scaleX;
		float h = contentSize.height * scaleY;
		return CGRect.make(position.x - anchorPoint.x * w, position.y - anchorPoint.y * h, w, h);
	}

	public void setScale(float s) {
		scaleX = s;
		scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScale() {
		return scaleX;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float r) {
		rotation = r;
	}

	public float getRotation() {
		return rotation;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setTag(int t) {
		tag = t;
	}

	public int getTag() {
		return tag;
	}

	public void setUserData(Object data) {
		userData = data;
	}

	public Object getUserData() {
		return userData;
	}
}
