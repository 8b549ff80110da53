/*
 * Shows the license image full screen, stretched from its 480x800 rect to the display size. It
 * goes back to the menu scene when a touch ends, or when checkBackKey finds the running scene's
 * user data set to true. onEnter pauses sound and starts that half-second poll, and onExit cancels
 * it so the poll stops once the layer is gone.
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

public class GameLicense extends CCColorLayer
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
	
	protected int _intMenuSelected;
	protected int _intMenuSubSelected;
	
	/**
	 * The false user data gives checkBackKey a Boolean to unbox; without it the cast value would
	 * be null and the check would throw.
	 */
	public static CCScene scene(Context context)
	{
		CCScene scene = CCScene.node();
		scene.setTag(7);
		scene.setUserData(false);
		CCColorLayer layer = new GameLicense(ccColor4B.ccc4(255, 255, 255, 255), context);
        scene.addChild(layer);
		return scene;
	}

	protected GameLicense(ccColor4B color, Context context)
	{
		super(color);
        setIsTouchEnabled(true);
        _context = context;
        
	    CGSize winSize = CCDirector.sharedDirector().displaySize();
        
	    bgSprite = new CCSprite();
        bgSprite.setTexture(CCSprite.sprite("menu_license.png").getTexture());

        CGRect bgrect = CGRect.make(0, 0, 480, 800);
        bgSprite.setTextureRect(bgrect);
        
        // Dividing the display size by the unscaled 480x800 box fills the screen; for example,
        // 540x960 gives 1.125 and 1.2.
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
     * Runs on every half-second tick while the layer is active, and replaces the scene with the
     * menu as soon as the flag reads true.
     */
    public void checkBackKey(float dt) {
    	CCScene scene = CCDirector.sharedDirector().getRunningScene();
    	if ((Boolean)scene.getUserData()) {
    		CCDirector.sharedDirector().replaceScene(GameMenuLayer.scene(_context));
    	}
    }

}
