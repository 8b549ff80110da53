// Stand-in for cocos2d-android's CCAnimate (the engine is not served here): shows each frame of
// an animation on its sprite for the animation's delay, and can put the first frame back after.
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.types.CGRect;
import org.cocos2d.opengl.CCTexture2D;

public class CCAnimate extends CCAction {
	private final List<CCSpriteFrame> frames;
	private final boolean restoreOriginalFrame;
	private CCTexture2D originalTexture;
	private CGRect originalRect;

	private CCAnimate(CCAnimation animation, boolean restoreOriginalFrame) {
		super(animation.getDelay() * animation.frames().size());
		this.frames = animation.frames();
		this.restoreOriginalFrame = restoreOriginalFrame;
	}

	public static CCAnimate action(CCAnimation animation, boolean restoreOriginalFrame) {
		return new CCAnimate(animation, restoreOriginalFrame);
	}

	public static CCAnimate action(CCAnimation animation) {
		return new CCAnimate(animation, true);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		originalTexture = ((CCSprite) aTarget).getTexture();
		originalRect = ((CCSprite) aTarget).getTextureRect();
	}

	@Override
	protected void update(float t) {
		CCSprite sprite = (CCSprite) target;
		if (t >= 1 && restoreOriginalFrame) {
			sprite.setTexture(originalTexture);
			sprite.setTextureRect(originalRect);
		} else {
			sprite.setDisplayFrame(frames.get(Math.min(frames.size() - 1, (int) (t * frames.size()))));
		}
	}
}
