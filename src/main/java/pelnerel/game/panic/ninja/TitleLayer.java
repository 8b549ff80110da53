/*
 * Shows the title scene, tagged 1: a scaled background and three labels that start as a Loading
 * line and two blanks. Entering the scene schedules loading every 0.2 s. Its first run past the
 * director's frame interval removes the schedule, fills the labels from string resources and sets
 * _bolLoadOK. From then on any finished touch replaces the scene with the opening GameiStage.
 */
package pelnerel.game.panic.ninja;

import android.content.Context;
import android.view.MotionEvent;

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

public class TitleLayer extends CCColorLayer {

	CCSprite _bgSprite;
	static int _backGpSpriteId = 0;
	static int _no0fSprirteId = 1;
	
	/**
	 * Static, and nothing here resets it, so after the first load later title scenes in the
	 * process accept touches before their own loading runs.
	 */
	static boolean _bolLoadOK = false;
	
	static float _ScaleX;
	static float _ScaleY;
	
	protected CCLabel				_label1;
	protected CCLabel				_label2;
	protected CCLabel				_label3;
	
	protected final static float FPS = (float)CCDirector.sharedDirector().getAnimationInterval();
	/**
	 * Elapsed time shared by loading across instances, reset to 0 each time it fires.
	 */
	private static float rdelta = 0;

	private Context _context;
	
	public static CCScene scene(Context context) {
		CCScene scene = CCScene.node();
		scene.setTag(1);

		TitleLayer layer = new TitleLayer(ccColor4B.ccc4(255, 255, 255, 255), context);
		scene.addChild(layer);

		return scene;
	}

	protected TitleLayer(ccColor4B color, Context context) {
		super(color);

		this.setIsTouchEnabled(true);
		
		_context = context;
		
		CGSize winSize = CCDirector.sharedDirector().displaySize();
		
		// スプライトのロード
        _bgSprite = new CCSprite();
        _bgSprite.setTexture( CCSprite.sprite("title.png").getTexture());
        CGRect bgrect = CGRect.make(0.0f, 0.0f, 480.0f, 800.0f);
    	
        // 背景スプライトの設定
        _bgSprite.setTextureRect(bgrect);
        // Maps the 480x800 art onto the display; a 1080x1920 display gives 2.25 and 2.4.
        _ScaleX =  winSize.width / _bgSprite.getBoundingBox().size.width;
    	_ScaleY = winSize.height / _bgSprite.getBoundingBox().size.height;
    	
        _bgSprite.setScaleX(_ScaleX);
    	_bgSprite.setScaleY(_ScaleY);
    	
    	_bgSprite.setPosition( CGPoint.make ( winSize.width / 2, winSize.height / 2));
    	addChild(_bgSprite, 0, _backGpSpriteId);		
        
       	// ロード中ラベル
   		_label1 = CCLabel.makeLabel("Loading...", "DroidSans", 24.0f);
   		_label1.setColor(ccColor3B.ccWHITE);
   		// The labels sit 190, 220 and 250 design units below the centre; on a 1920-high display
   		// (_ScaleY 2.4) that is 456, 528 and 600 pixels below 960.
   		_label1.setPosition(winSize.width / 2, winSize.height / 2 - (190 * _ScaleY) );
   		_label1.setScaleX(_ScaleX);
   		_label1.setScaleY(_ScaleY);
		addChild(_label1);
		
		_label2 = CCLabel.makeLabel(" ", "DroidSans", 24.0f);
   		_label2.setColor(ccColor3B.ccWHITE);
   		_label2.setPosition(winSize.width / 2, winSize.height / 2 - (220 * _ScaleY)  );
   		_label2.setScaleX(_ScaleX);
   		_label2.setScaleY(_ScaleY);
		addChild(_label2);
		
		_label3 = CCLabel.makeLabel(" ", "DroidSans", 22.0f);
   		_label3.setColor(ccColor3B.ccYELLOW);
   		_label3.setPosition(winSize.width / 2, winSize.height / 2 - (250 * _ScaleY) );
   		_label3.setScaleX(_ScaleX);
   		_label3.setScaleY(_ScaleY);
		addChild(_label3);
    }
	
	public void gameStartDone(){
		CCDirector.sharedDirector().replaceScene(GameiStage.scene(_context));
	}
	
	/**
	 * Touches do nothing until loading has set the flag; true is returned either way.
	 */
	public boolean ccTouchesEnded(MotionEvent event) {
		if (_bolLoadOK){
			gameStartDone();
		}
        return true;
    }
	
	public void onEnter() {
        super.onEnter();
        // Pauses whatever sound was playing, such as GameiStage's loop when returning from it.
        SoundEngine.sharedEngine().pauseSound();
        this.schedule("loading",0.2f);       
    }
    
    public void onExit() {
        super.onExit();
        this.unschedule("loading");       
    }
    
    public void loading(float dt){
    	rdelta+=dt;
    	if(rdelta < FPS) return;    	
    	rdelta=0;     	
    	// One-shot: removing the schedule means the strings are set only once per visit.
    	this.unschedule("loading");
    	
    	_label1.setString(_context.getString(R.string.title_message1) );
		_label2.setString(_context.getString(R.string.title_message2) );
		_label3.setString(_context.getString(R.string.title_message3) );
    	
    	_bolLoadOK =true;
    }    
	
}
