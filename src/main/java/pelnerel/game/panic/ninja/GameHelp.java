/*
 * Shows a full-screen help image, scaled from its 480x800 rect to the display. It returns to the
 * menu scene either when any touch ends or when the running scene's user data becomes true.
 * onEnter pauses sound and starts polling that flag every half second through checkBackKey. onExit
 * stops the poll, so it cannot fire after the layer has left.
 */
package pelnerel.game.panic.ninja;

import android.content.Context;
import android.view.MotionEvent;

import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class GameHelp extends CCColorLayer
{
	CCSprite bgSprite;
	CCSprite menuSprite;

	CCAnimate faceAnimate;
	CCSprite faceSprite;
	static int no0fSprirte = 0;

	protected CCLabel _label;
	static float _ScaleX;
	static float _ScaleY;
	
	private Context _context;
	
	/**
	 * The user data is seeded with false because checkBackKey casts and unboxes it, and a null
	 * value there would throw a NullPointerException.
	 */
	public static CCScene scene(Context context)
	{
		CCScene scene = CCScene.node();
		scene.setTag(8);
		scene.setUserData(false);
		CCColorLayer layer = new GameHelp(ccColor4B.ccc4(255, 255, 255, 255), context);
        scene.addChild(layer);
		return scene;
	}

	protected GameHelp(ccColor4B color, Context context)
	{
		super(color);
        setIsTouchEnabled(true);
        _context = context;
        
	    CGSize winSize = CCDirector.sharedDirector().displaySize();
        
	    bgSprite = new CCSprite();
        bgSprite.setTexture(CCSprite.sprite("help.png").getTexture());

        CGRect bgrect = CGRect.make(0, 0, 480, 800);
        bgSprite.setTextureRect(bgrect);
        
        // The unscaled bounding box equals the 480x800 rect, so a 720x1280 display gives scale
        // factors of 1.5 and 1.6.
        _ScaleX = winSize.width/bgSprite.getBoundingBox().size.width;
        _ScaleY = winSize.height/bgSprite.getBoundingBox().size.height;
        bgSprite.setScaleX(_ScaleX);
        bgSprite.setScaleY(_ScaleY);
        
        bgSprite.setPosition(CGPoint.make(winSize.width/2, winSize.height/2));
        addChild(bgSprite,no0fSprirte);
	}
	
	public void forMenu() {
		CCDirector.sharedDirector().replaceScene(GameMenuLayer.scene(_context));

	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
    	forMenu();
    	return true;
    }
	
    @Override
  	public void onEnter()
  	{
  		super.onEnter();
    	SoundEngine.sharedEngine().pauseSound();
    	schedule("checkBackKey", 0.5f);
  	}
    
    @Override
	public void onExit()
	{
		super.onExit();
		unschedule("checkBackKey");
	}
    
    /**
     * The flag is read from whichever scene is running at the time of each tick; a true value
     * sends the game back to the menu.
     */
    public void checkBackKey(float dt) {
    	CCScene scene = CCDirector.sharedDirector().getRunningScene();
    	if ((Boolean)scene.getUserData()) {
    		CCDirector.sharedDirector().replaceScene(GameMenuLayer.scene(_context));
    	}
    }

}
