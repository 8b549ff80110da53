/*
 * Builds the end-credits scene, a white colour layer holding a background image stretched to the
 * display and four white text lines stacked below the screen centre. Two of the lines come from
 * string resources and two are fixed text. scene() wraps a new layer in a tagged CCScene whose
 * user data starts as false. The constructor does all the layout, and when any touch ends the
 * running scene is replaced by the title scene.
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
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class GameEndCredits extends CCColorLayer
{
	CCSprite bgSprite;
	CCSprite menuSprite;

	CCAnimate faceAnimate;
	CCSprite faceSprite;
	static int no0fSprirte = 0;

	protected CCLabel _label1;
	protected CCLabel _label2;
	protected CCLabel _label;
	
	static float _ScaleX;
	static float _ScaleY;
	
	private Context _context;
	
	/**
	 * Each call builds a new scene and a new layer, and sets the tag and the false user-data flag
	 * before the layer is attached.
	 */
	public static CCScene scene(Context context)
	{
		CCScene scene = CCScene.node();
		scene.setTag(6);
		scene.setUserData(false);
		CCColorLayer layer = new GameEndCredits(ccColor4B.ccc4(255, 255, 255, 255), context);
        scene.addChild(layer);
		return scene;
	}

	protected GameEndCredits(ccColor4B color, Context context)
	{
		super(color);
        setIsTouchEnabled(true);
        _context = context;
        
	    CGSize winSize = CCDirector.sharedDirector().displaySize();
        
	    bgSprite = new CCSprite();
        bgSprite.setTexture(CCSprite.sprite("credits.jpg").getTexture());

        CGRect bgrect = CGRect.make(0, 0, 480, 800);
        bgSprite.setTextureRect(bgrect);
        
        // The scale factors stretch the 480x800 texture rect to the display. The bounding box is
        // read before any scale is applied, so on a 720x1280 display _ScaleX is 1.5 and _ScaleY is
        // 1.6. Both fields are static, so each new instance overwrites them.
        _ScaleX = winSize.width/bgSprite.getBoundingBox().size.width;
        _ScaleY = winSize.height/bgSprite.getBoundingBox().size.height;
        bgSprite.setScaleX(_ScaleX);
        bgSprite.setScaleY(_ScaleY);
        
        bgSprite.setPosition(CGPoint.make(winSize.width/2, winSize.height/2));
        addChild(bgSprite,no0fSprirte);
        
		String strEndingMes1;
	    String strEndingMes2;
	    
        strEndingMes1 = context.getString(R.string.mes_END2_1);
        strEndingMes2 = context.getString(R.string.mes_END2_2);
	        
        _label1 = CCLabel.makeLabel(strEndingMes1, "DroidSans", 24);
        _label1.setColor(ccColor3B.ccWHITE);

        // position the label below the center of the screen
        _label1.setPosition(winSize.width /2, (winSize.height /2) - 50*_ScaleY);
        _label1.setScaleX(_ScaleX);
        _label1.setScaleY(_ScaleY);
        addChild(_label1,2);
        
        _label2 = CCLabel.makeLabel(strEndingMes2, "DroidSans", 24);
        _label2.setColor(ccColor3B.ccWHITE);

        // position the label below the center of the screen
        _label2.setPosition(winSize.width /2, (winSize.height /2) - 100*_ScaleY);
        _label2.setScaleX(_ScaleX);
        _label2.setScaleY(_ScaleY);
        addChild(_label2,2);
        
        _label = CCLabel.makeLabel("produced by Example Games", "DroidSans", 32);
        _label.setColor(ccColor3B.ccWHITE);

        // position the label below the center of the screen
        _label.setPosition(winSize.width /2, (winSize.height /2) - 150*_ScaleY);
        _label.setScaleX(_ScaleX);
        _label.setScaleY(_ScaleY);
        addChild(_label,2);

        // _label is reassigned here. The earlier label stays in the layer as a child, but the
        // field now refers only to this one.
        _label = CCLabel.makeLabel("Thank You !!", "DroidSans", 32);
        _label.setColor(ccColor3B.ccWHITE);

        // position the label below the center of the screen
        _label.setPosition(winSize.width /2, (winSize.height /2) - 200*_ScaleY);
        _label.setScaleX(_ScaleX);
        _label.setScaleY(_ScaleY);
        addChild(_label,2);
	}
	
	public void forMenu() {
		CCDirector.sharedDirector().replaceScene(GameMenuLayer.scene(_context));

	}

	public void forTitle() {
		CCDirector.sharedDirector().replaceScene(TitleLayer.scene(_context));
	}

	/**
	 * The end of any touch leaves the credits for the title screen, and returning true reports the
	 * event as handled.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
    	forTitle();
    	return true;
    }
	
    @Override
	public void onExit()
	{
		super.onExit();

	}
	

}
