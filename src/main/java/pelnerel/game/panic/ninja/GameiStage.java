/*
 * Shows the opening scene reached from the title: a background, an animation sprite, a hidden
 * frame overlay and three text labels, all scaled from a 480x800 layout to the display. After the
 * scene is entered, a short scheduled tick builds and starts a seven-frame animation, starts a
 * looping sound and fills the labels. When the animation completes, or a touch cuts it short,
 * fcLoadEnd shows the frame and the closing messages. Touches pass through two boolean stages in
 * order: they are ignored before loading, skip the animation while it runs, and after that replace
 * the scene with the menu. A half-second poll returns to the title once the running scene's user
 * data becomes true.
 */
package pelnerel.game.panic.ninja;

import android.content.Context;
import android.view.MotionEvent;

import java.util.Locale;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class GameiStage extends CCColorLayer {
	
	CGSize winSize;
	CCSprite bgSprite;
	CCSprite aniSprite;
	CCSprite wakuSprite;
	/**
	 * These factors map the 480x800 design space onto the display; they are static, so each new
	 * instance overwrites them for the whole class.
	 */
	static float _ScaleX;
	static float _ScaleY;
	
	/**
	 * Z-orders for addChild: higher values draw on top, so the background (1) lies under the
	 * animation (2), the frame overlay (3) and the labels (4).
	 */
	static final int no0fSprite = 0;
	static final int no1fSprite = 1;	
	static final int no2fSprite = 2;	
	static final int no3fSprite = 3;	
	static final int no4fSprite = 4;	
	
	/**
	 * Kept per instance, so each visit to the opening starts with both flags false.
	 */
	boolean _bolLoadOK = false;
	boolean _bolMoveOK = false;
	
	/**
	 * Holds the running sequence so a touch can stop it before it reaches the last frame.
	 */
	CCAction _opningAni;
	
	/**
	 * The director's frame interval, read once when the class is first used; loading waits until
	 * its accumulated time reaches this value.
	 */
	protected final static float FPS = (float)CCDirector.sharedDirector().getAnimationInterval();
	/**
	 * Static, so the accumulated time is shared by every instance; loading resets it to 0 when it
	 * fires.
	 */
	private static float rdelta = 0;
	
	protected CCLabel				_label_Top;
	protected CCLabel				_label_mes1;
	protected CCLabel				_label_mes2;
	protected CCLabel				_label_mes3;	
	
    /**
     * Tag 25 identifies this scene to MainActivity's pause and resume handling. User data starts
     * as Boolean false because checkBackKey casts and unboxes it, so it must never be null.
     */
    public static CCScene scene(Context context) {
        CCScene scene = CCScene.node();
        scene.setTag(25);
        scene.setUserData(false);
        GameiStage layer = new GameiStage(ccColor4B.ccc4(255, 255, 255, 255), context);
        // add layer as a child to scene
        scene.addChild(layer);

        // return the scene
        return scene;
    }
    
    protected GameiStage gmLayer;
    private Context _context;
    
    /**
     * Builds every node up front so the first frame shows the background and a Loading label; the
     * animation and messages come later from loading.
     */
    protected GameiStage(ccColor4B color, Context context){
    	super(color);
    	this.setIsTouchEnabled(true);
    	this.gmLayer = this;     
    	this._context = context;
    	
    	winSize = CCDirector.sharedDirector().displaySize();
        
        bgSprite = new CCSprite();
        bgSprite.setTexture( CCSprite.sprite("openingAniB.png").getTexture());
        
        CGRect bgrect = CGRect.make(0.0f, 0.0f, 480.0f, 800.0f);
    	
        bgSprite.setTextureRect(bgrect);
        
        // The bounding box is still unscaled here, so it equals the 480x800 rect; a 720x1280
        // display gives _ScaleX 1.5 and _ScaleY 1.6.
        _ScaleX =  winSize.width / bgSprite.getBoundingBox().size.width;
    	_ScaleY = winSize.height / bgSprite.getBoundingBox().size.height;
    	bgSprite.setScaleX(_ScaleX);
    	bgSprite.setScaleY(_ScaleY);        
    	bgSprite.setPosition( CGPoint.make ( winSize.width / 2, winSize.height / 2));
        addChild(bgSprite,no1fSprite);

        
        aniSprite = new CCSprite();
        aniSprite.setTexture( CCSprite.sprite("openingAni0.png").getTexture());
        aniSprite.setTextureRect(bgrect);
        aniSprite.setScaleX(_ScaleX);
    	aniSprite.setScaleY(_ScaleY);    
    	aniSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2));
    	addChild(aniSprite,no2fSprite);
    	
    	wakuSprite = new CCSprite();
    	wakuSprite.setTexture( CCSprite.sprite("waku.png").getTexture());
    	CGRect wakuRect = CGRect.make(0.0f, 0.0f, 480.0f, 800.0f);
    	wakuSprite.setTextureRect(wakuRect);
    	wakuSprite.setScaleX(_ScaleX);
    	wakuSprite.setScaleY(_ScaleY);    	
    	wakuSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2));
    	// The frame overlay stays hidden until fcLoadEnd shows it at the end of the animation.
    	wakuSprite.setVisible(false);
    	addChild(wakuSprite,no3fSprite);
    	
    	String strMessage1 = "Loading...";
    	String strMessage2 = " ";
    	int intFontSize= 32;
    	
    	// Locale.equals compares language and country, so only the exact defaults ja_JP, zh_TW,
    	// zh_CN and ko_KR keep size 32; any other default, including a plain ja, gets 24.
    	if( !Locale.JAPAN.equals(Locale.getDefault()) 
    			&& !Locale.TAIWAN.equals(Locale.getDefault())
    			&& !Locale.CHINA.equals(Locale.getDefault())
    			&& !Locale.KOREA.equals(Locale.getDefault())
    	    ){
    		intFontSize= 24;    		
    	}
    	
    	// メッセージラベル
   		_label_mes1 = CCLabel.makeLabel(strMessage1, "DroidSans", intFontSize);
   		_label_mes1.setColor(ccColor3B.ccWHITE);
   		// Label heights are design-space y values scaled by _ScaleY, measured from the bottom:
   		// with _ScaleY 1.6 the three lines sit at 512, 460.8 and 307.2 pixels.
   		_label_mes1.setPosition(winSize.width / 2, 320 * _ScaleY );
   		_label_mes1.setScaleX(_ScaleX);
   		_label_mes1.setScaleY(_ScaleY);
   		
   		addChild(_label_mes1, no4fSprite);		
   		
   		_label_mes2 = CCLabel.makeLabel(strMessage2, "DroidSans", intFontSize);
   		_label_mes2.setColor(ccColor3B.ccWHITE);
   		_label_mes2.setPosition(winSize.width / 2, 288 * _ScaleY );
   		_label_mes2.setScaleX(_ScaleX);
   		_label_mes2.setScaleY(_ScaleY);
   		
   		addChild(_label_mes2, no4fSprite);		   		
   		
   		// Starts as a single space, like _label_mes2, and gets real text only in fcLoadEnd.
   		_label_mes3 = CCLabel.makeLabel(strMessage2, "DroidSans", intFontSize);
   		_label_mes3.setColor(ccColor3B.ccWHITE);
   		_label_mes3.setPosition(winSize.width / 2, 192 * _ScaleY );
   		_label_mes3.setScaleX(_ScaleX);
   		_label_mes3.setScaleY(_ScaleY);
   		
   		addChild(_label_mes3, no4fSprite);
   		
    }
    
    // データ読込
    public int getReadData(String KEY){
    	int intRet;
		// Returns -1 when the key was never stored in the private PanicNinja preferences, so a
		// missing value can be told apart from a stored 0.
		intRet = _context.getSharedPreferences("PanicNinja",Context.MODE_PRIVATE).getInt(KEY, -1);
		return intRet;
	}    
  
    public void gameStartDone(){
    	// Replacing the scene makes the engine call onExit here, which stops both scheduled
    	// callbacks.
    	CCDirector.sharedDirector().replaceScene(GameMenuLayer.scene(_context));
    }
    
    /**
     * Touches are swallowed until loading has run. During the animation, the first touch stops the
     * sequence before its fcLoadEnd callback, forces the last frame's image and calls fcLoadEnd
     * directly. Because fcLoadEnd sets _bolMoveOK, the next touch opens the menu, as does the
     * first touch after the animation ends on its own.
     */
    public boolean ccTouchesEnded(MotionEvent event) {
    	if(_bolLoadOK){
	    	if(!_bolMoveOK){	    	
		    	aniSprite.stopAction(_opningAni);
		    	aniSprite.setTexture(CCSprite.sprite("ninjaf.png").getTexture());
		    	aniSprite.setPosition(winSize.width / 2 ,winSize.height / 2);		    	
		    	fcLoadEnd();
	    	}else{
	    		gameStartDone();
	    	}
    	}
    	return true;
    }  
    
    public void onEnter() {
        super.onEnter();
        // Sound from the previous scene is paused; loading starts this scene's own looping sound.
        SoundEngine.sharedEngine().pauseSound();
        // loading is polled every 0.1 s and removes itself on its first run past FPS; checkBackKey
        // keeps polling every 0.5 s until onExit.
        this.schedule("loading",0.1f);
        this.schedule("checkBackKey",0.5f);
    }
    
    public void onExit() {
        super.onExit();
        // Both callbacks are removed so that neither runs against a scene that is no longer shown.
        this.unschedule("checkBackKey");
        this.unschedule("loading");   
    }
    
    public void checkBackKey(float dt){
    	CCScene scene = CCDirector.sharedDirector().getRunningScene();
    	
    	// Reads the running scene rather than this layer, and its user data must hold a Boolean
    	// for the cast and unboxing.
    	if((Boolean)scene.getUserData()){    		
    		CCDirector.sharedDirector().replaceScene(TitleLayer.scene(_context));
    	}   	
    	
    }
    
    public void loading(float dt){
    	// With the 1/60 s interval that MainActivity sets, FPS is about 0.0167, so the first 0.1 s
    	// tick already passes and the work below runs on that tick.
    	rdelta+=dt;
    	if(rdelta < FPS) return;
		
    	rdelta=0;     	
    	// Unscheduling first makes this a one-shot, so the animation and the sound start only once
    	// per instance.
    	this.unschedule("loading");
    	
    	CGRect bgrect = CGRect.make(0.0f, 0.0f, 480.0f, 800.0f);
    	
    	// フレーム作成
    	CCSpriteFrame frame_0 = CCSpriteFrame.frame(CCSprite.sprite("openingAni0.png").getTexture(),bgrect, CGPoint.ccp(0.0f, 0.0f));
    	CCSpriteFrame frame_1 = CCSpriteFrame.frame(CCSprite.sprite("openingAni1.png").getTexture(),bgrect,CGPoint.ccp(0.0f, 0.0f));
    	CCSpriteFrame frame_2 = CCSpriteFrame.frame(CCSprite.sprite("openingAni2.png").getTexture(),bgrect,CGPoint.ccp(0.0f, 0.0f));
    	CCSpriteFrame frame_3 = CCSpriteFrame.frame(CCSprite.sprite("openingAni3.png").getTexture(),bgrect,CGPoint.ccp(0.0f, 0.0f));
    	CCSpriteFrame frame_4 = CCSpriteFrame.frame(CCSprite.sprite("openingAni4.png").getTexture(),bgrect,CGPoint.ccp(0.0f, 0.0f));
    	CCSpriteFrame frame_5 = CCSpriteFrame.frame(CCSprite.sprite("openingAni5.png").getTexture(),bgrect,CGPoint.ccp(0.0f, 0.0f));
    	CCSpriteFrame frame_6 = CCSpriteFrame.frame(CCSprite.sprite("ninjaf.png").getTexture(),bgrect,CGPoint.ccp(0.0f, 0.0f));
    		
    	
    	// アニメーション生成
    	CCAnimation animation_opening = CCAnimation.animation("animation_opening", 1.0f);
    	animation_opening.addFrame(frame_0);
    	animation_opening.addFrame(frame_1);
    	animation_opening.addFrame(frame_2);
    	animation_opening.addFrame(frame_3);
    	animation_opening.addFrame(frame_4);
    	animation_opening.addFrame(frame_5);
    	animation_opening.addFrame(frame_6);
    	
    	// false keeps the last frame shown when the animation ends instead of restoring the
    	// sprite's original image.
    	CCAnimate animation_opening_Act = CCAnimate.action(animation_opening,false);
    	
    	// The sequence calls fcLoadEnd by name once the animation completes; this is the same
    	// method a touch calls when skipping.
    	CCSequence seq = CCSequence.actions(animation_opening_Act , CCCallFunc.action(this, "fcLoadEnd") );
    	_opningAni = aniSprite.runAction(seq);
    	
    	// 効果音読み込み
    	SoundEngine.sharedEngine().preloadSound(this._context,R.raw.lightning001);  
    	// The true argument loops the sound until something pauses it, such as another scene's
    	// onEnter or MainActivity's onPause for tag 25.
    	SoundEngine.sharedEngine().playSound(this._context,R.raw.lightning001,true);
    	
		_label_mes1.setString(_context.getString(R.string.iStage_Opening1) );
		_label_mes2.setString(_context.getString(R.string.iStage_Opening2) );
    	    	
    	// Set last, so touch handling opens only after _opningAni holds the sequence a touch may
    	// need to stop.
    	_bolLoadOK =true;
    	
    }
    
    /**
     * Reached from the animation's callback or from a skipping touch: shows the frame overlay,
     * swaps in the closing messages and sets _bolMoveOK so the next touch leaves for the menu.
     */
    public void fcLoadEnd(){
    	wakuSprite.setVisible(true);				    		
		_label_mes1.setString(_context.getString(R.string.iStage_message1) );
		_label_mes2.setString(_context.getString(R.string.iStage_message2) );
		_label_mes3.setString(_context.getString(R.string.title_message1) );		
    	_bolMoveOK = true;
    }
    
}
