/*
 * Shows the game-over screen: a background, an overlay picture and three text lines, all scaled
 * from a 480x800 design size to the display. It returns to the game menu on its own after five
 * seconds, or earlier on a touch, but only once a one-second timer has enabled touches. The static
 * flag bolTouchOK links the constructor, the timer and the touch handler.
 */
package pelnerel.game.panic.ninja;

import android.content.Context;
import android.view.MotionEvent;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class GameOverLayer extends CCColorLayer {

	protected CCLabel _label1;
	protected CCLabel _label2;
	protected CCLabel _label3;
	private Context _context;

	/**
	 * Scale factors of this screen, set by its constructor and separate from the menu's own
	 * fields.
	 */
	static float _ScaleX;
	static float _ScaleY;

	/**
	 * Static, so it keeps its last value between game-over screens until the constructor resets
	 * it.
	 */
	static boolean bolTouchOK = false;
	
	CCSprite bgSprite;
	CCSprite menuSprite;

	public CCLabel getLabel() {
		return _label1;
	}

	protected int _intMenuSelected = 0;
	protected int _intMenuSubSelected = 0;

	public static CCScene scene(Context context) {
		CCScene scene = CCScene.node();
		// Tag 4 and user data false mark this scene as the game-over scene.
		scene.setTag(4);
        scene.setUserData(false);
		GameOverLayer layer = new GameOverLayer(
				ccColor4B.ccc4(255, 255, 255, 255), context);
		scene.addChild(layer);

		return scene;
	}

	protected GameOverLayer(ccColor4B color, Context context) {
		super(color);
		this.setIsTouchEnabled(true);

		
		
		_context = context;
		CGSize winSize = CCDirector.sharedDirector().displaySize();

		bgSprite = new CCSprite();
		bgSprite.setTexture(CCSprite.sprite("back8s.jpg").getTexture());

		CGRect bgrect = CGRect.make(0, 0, 480, 800);
		bgSprite.setTextureRect(bgrect);
		// Same design-size scaling as the menu: display width over 480 and height over 800.
		_ScaleX = winSize.width / bgSprite.getBoundingBox().size.width;
		_ScaleY = winSize.height / bgSprite.getBoundingBox().size.height;

		bgSprite.setScaleX(_ScaleX);
		bgSprite.setScaleY(_ScaleY);
		bgSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2));

		addChild(bgSprite, 0);

		menuSprite = new CCSprite();
		String strMessage1 = context.getString(R.string.GameOver_mes1);
		String strMessage2 = context.getString(R.string.GameOver_mes2);
		String strMessage3 = context.getString(R.string.GameOver_mes3);

		menuSprite.setTexture(CCSprite.sprite("maji.jpg").getTexture());
		// The overlay uses the same 480x800 rect and scale, so it covers the background exactly at
		// z 1.
		menuSprite.setTextureRect(CGRect.make(0, 0, 480, 800));
		menuSprite.setScaleX(_ScaleX);
		menuSprite.setScaleY(_ScaleY);
		menuSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2));

		addChild(menuSprite, 1);
		
		
		_label1 = CCLabel.makeLabel(strMessage1, "DroidSans", 24);
		_label1.setColor(ccColor3B.ccWHITE);
		_label1.setPosition(winSize.width / 2, winSize.height / 2);
		_label1.setScaleX(_ScaleX);
		_label1.setScaleY(_ScaleY);
		addChild(_label1, 2);
		
		
		_label2 = CCLabel.makeLabel(strMessage2, "DroidSans", 24);
		_label2.setColor(ccColor3B.ccWHITE);
		// The three lines stack at the centre and 50 and 100 scaled pixels below it, above both
		// sprites at z 2.
		_label2.setPosition(winSize.width / 2, winSize.height / 2 - 50 * _ScaleY);
		_label2.setScaleX(_ScaleX);
		_label2.setScaleY(_ScaleY);
		addChild(_label2, 2);

		_label3 = CCLabel.makeLabel(strMessage3, "DroidSans", 32);
		_label3.setColor(ccColor3B.ccWHITE);
		_label3.setPosition(winSize.width / 2, winSize.height / 2 - 100 * _ScaleY);
		_label3.setScaleX(_ScaleX);
		_label3.setScaleY(_ScaleY);
		addChild(_label3, 2);
		
		// Cleared here so that a true left over from an earlier game-over screen does not allow an
		// instant touch exit.
		bolTouchOK = false; 
		
		// return to the menu automatically after 5 seconds
		runAction(CCSequence.actions(CCDelayTime.action(5), CCCallFunc
				.action(this, "gameOverDone")));		
	}
	
	public void gameOverDone()

	{
		// Shared by the timed action and the touch handler to go back to the save-slot menu.
		CCDirector.sharedDirector().replaceScene(
				GameMenuLayer.scene(_context));
	}
	

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {

		// Before mySleep runs, touches are swallowed without effect.
		if (bolTouchOK){
			gameOverDone();
		}
		
		return true;

	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		SoundEngine.sharedEngine().pauseSound();
		// Sound is paused on entry, and the one-second timer is started.
		this.schedule("mySleep", 1f);
	}

	// touches are ignored during the first second
	public void mySleep(float dt) {
	      // Unscheduling on the first call makes the timer fire once only.
	      this.unschedule("mySleep");
	      bolTouchOK = true;
	}

	
}
