/*
 * Runs one round of the game as a cocos2d layer: an enemy ninja hops along the top of the screen
 * and throws shurikens, fire, cars, smoke and shadow binds, and the player answers with taps and
 * swipes. The constructor builds the sprites and HUD, scaled from a 480x800 design. onEnter
 * schedules loading once; loading builds the animations and sounds, sets _bolLoadOK and starts
 * three timers. checking picks the enemy's next move, and the fc* callbacks, run by CCCallFunc at
 * the end of each action, clear the busy flags that checking tests. checkplayer counts time down,
 * grants extra lives and switches to the ending or game-over scene.
 */
package pelnerel.game.panic.ninja;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCJumpTo;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class GamePlayLayer extends CCLayer {

	/**
	 * Set only at the end of loading. Both touch handlers ignore input until it is true, because
	 * the fire sprite and the sound ids they use do not exist before then.
	 */
	protected boolean _bolLoadOK = false;
	/**
	 * Raised by one for each shuriken or 1UP the player taps; the value passed in carries the
	 * score over from the previous round.
	 */
	protected int     _totalScore;
	/**
	 * Score at which the next bonus life is granted; it is always the next multiple of NEXT_SCORE
	 * above the starting score.
	 */
	protected int     _NextScore;
	protected int 	  NEXT_SCORE = 100;
	
	/**
	 * Unscaled side length in pixels of the shuriken and 1UP textures, also used as their hit box
	 * size before scaling.
	 */
	protected int     ARMS_SIZE = 64;
	/**
	 * Seconds a thrown shuriken takes to fly and grow; the constructor overwrites it per save
	 * slot, and loading bakes it into _spAct.
	 */
	protected float   ARMS_SPEED = 0.7f;
	
	/**
	 * Maps short sound keys to raw resource ids; filled in loading, so lookups made before
	 * _bolLoadOK is true return null.
	 */
	protected Map<String, Integer> _lngVoiceID;
	private GamePlayLayer _gpl ;
	private Context _context;
	static int _stageNo;
	static int _area;    //1->10,2->20,3->30 ...
	/**
	 * Lower and upper bound of the shuriken scale during which a tap counts as a hit; static, so
	 * the newest layer's values apply.
	 */
	static float hitck1,hitck2;
	CGSize winSize;
	Random random;
	CCSprite _bgSprite;
	CCSprite _NinjaSprite;
	CCSprite _NinjaSprite_bunshin;
	CCSprite _KageSprite;
	CCSprite _KageSprite_b;
	CCSpawn  _spAct;
	CCSpawn  _spActb;
	static int _hp;
	static int _men;      //0~4
	static int _CountDown;
	static int _saveNo;
	
	CCAction _ninja_Act;
	CCAction _ninja_bunshin_Act;
	
	static int _no0fSprirteId = 0;
	static int _no0_5fSprirteId = 1; 
	static int _no1fSprirteId = 1;       //1が現状一番上手だね！！
	static int _no2fSprirteId = 2;
	static int _no3fSprirteId = 3;

	
	/**
	 * Screen size divided by the 480x800 design size; every position and scale in the layer is
	 * multiplied by these.
	 */
	static float _ScaleX , _ScaleY;
	
	CCAnimate animation_ninja_Act;
	CCAnimate animation_ninja_lw_Act;
	CCAnimate animation_ninja_rw_Act;
	CCAnimate animation_kemu_Act;
	CCAnimate animation_kage_Act;
	CCAnimate animation_fire_Act;
	
	/**
	 * Animation interval of the director, read once when the class loads; the timer methods wait
	 * until this much time has built up.
	 */
	protected static final float FPS = (float) CCDirector.sharedDirector().getAnimationInterval();
	/**
	 * These accumulators are static, so all layers share them, and each timer resets its own to
	 * zero once it passes.
	 */
	private static float rdelta_loading = 0;
	private static float rdelta_checkplayer = 0;
	private static float rdelta_checking = 0;
	/**
	 * Busy flags that checking tests before starting a new enemy move: the throw animation, an
	 * object in flight, the damage bounce, the car and the shadow animation.
	 */
	boolean bolNinjaShot;
	boolean bolArms;
	boolean bolCar;
	boolean bolAtackHit;
	/**
	 * True while a sideways dodge slides back (cleared by fcNige); while set, fire does no damage.
	 */
	boolean bolNigeru;
	/**
	 * True while an upward dodge slides back (cleared by fcTNige); while set, a finishing shadow
	 * animation does not bind.
	 */
	boolean bolTNigeru;
	CGPoint BeginTouchPoint,EndTouchPoint;
	/**
	 * bolSibarre is true during the 2 s shadow bind; while it is set, both touch handlers ignore
	 * input.
	 */
	boolean bolKage,bolSibarre;
	
	CCSprite _ArmsSprite;
	/**
	 * Handle of the running flight of either the shuriken or the 1UP; only one of them flies at a
	 * time, since bolArms blocks new throws.
	 */
	CCAction _ArmsAct;
	CCSprite _HpSprite;
	CCSprite _1UpSprite;
	CCSprite _Re1UpSprite;
	CCSprite _ReAtackSprite;
	CCSprite _AtackSprite;
	CCSprite _kagesibariSprite;
	CCSprite _CarSprite;
	CCSprite _FireSprite;
	CCSprite _KemuriSprite;
	CCLabel _HpLabel;
	CCLabel _CountLabel;
	CCLabel _scoreLabel;
	CCLabel _stageLabel;
	CCLabel _mesLabel;
	
    /**
     * Tag 3 and user data false mark this scene; checkBackKey polls the user data of the running
     * scene and leaves for the menu once it becomes true.
     */
    public static CCScene scene(Context context,int stageNo,int hp,int Score,int saveNo)
    {
        CCScene scene = CCScene.node();
        scene.setTag(3);
        scene.setUserData(false);
        
        CCLayer layer = new GamePlayLayer(context,stageNo,hp,Score,saveNo);
        
        // add layer as a child to scene
        scene.addChild(layer);
        return scene;
    }
	
	/**
	 * Builds every sprite and label that exists from the start; animations, the smoke and fire
	 * sprites and sounds wait for loading. Sprites start hidden where a later action shows them.
	 */
	public GamePlayLayer(Context context,int stageNo,int hp,int Score,int saveNo) {
		super();
		
		_context = context;
		_gpl = this;
		_stageNo = stageNo;
		_hp = hp;
		_saveNo = saveNo;
		_totalScore = Score;
		// Worked values for NEXT_SCORE 100: a score of 50 gives 100, a score of 100 gives 200, a
		// score of 250 gives (250/100)*100+100 = 300.
		if (Score < NEXT_SCORE){
			_NextScore = NEXT_SCORE;
		}else{
			_NextScore = (Score/NEXT_SCORE)*NEXT_SCORE + NEXT_SCORE;
		}
		
	    setIsTouchEnabled(true);
	    
	    // Difficulty per save slot. The thrown object grows from scale 0 to 2 over ARMS_SPEED, so
	    // the tap window lasts about (hitck2-hitck1)/2*ARMS_SPEED: slot 1 (0.8..1.9 over 0.9 s)
	    // about 0.5 s, slot 2 (1..1.8 over 0.7 s) 0.28 s, others (1.3..1.8 over 0.5 s) 0.125 s.
	    if (_saveNo == 1){
	    	hitck1 = 0.8f;
	    	hitck2 = 1.9f;
	    	ARMS_SPEED = 0.9f;
	    }else if (_saveNo == 2){
	    	hitck1 = 1f;
	    	hitck2 = 1.8f;
	    	ARMS_SPEED = 0.7f;
	    }else{
	    	hitck1 = 1.3f;
	    	hitck2 = 1.8f;
	    	ARMS_SPEED = 0.5f;
	    }
		
	    _lngVoiceID = new HashMap<String, Integer>();
	    
		// The stage number is read as tens = area (_area) and ones = round (_men). For example,
		// 34 gives area 3, round 4, and the label "3-4". Numbers of 80 and up all map to area 8,
		// and numbers below 10 give a negative _men.
		if (stageNo < 20)
		{
			_area = 1;
			_men = stageNo - 10;
		}else if (stageNo < 30){
			_area = 2;
			_men = stageNo - 20;
		}else if (stageNo < 40){
			_area = 3;
			_men = stageNo - 30;
		}else if (stageNo < 50){
			_area = 4;
			_men = stageNo - 40;
		}else if (stageNo < 60){
			_area = 5;
			_men = stageNo - 50;
		}else if (stageNo < 70){
			_area = 6;
			_men = stageNo - 60;
		}else if (stageNo < 80){
			_area = 7;
			_men = stageNo - 70;
		}else{
			_area = 8;
			_men = stageNo - 80;
		}
		String strStageName = _area + "-" + _men;
		
		random = new Random();
		winSize = CCDirector.sharedDirector().displaySize();
		//背景
		_bgSprite = new CCSprite();
		// The background texture is chosen by area, for example back3s.jpg for area 3.
		_bgSprite.setTexture(CCSprite.sprite("back" + _area + "s" + ".jpg").getTexture());
		// A 480x800 rect is applied first so that the bounding box gives the design size and the
		// scale factors are winSize/480 and winSize/800.
		CGRect bgrect = CGRect.make(100, 200, 480, 800);
		_bgSprite.setTextureRect(bgrect);
		_ScaleX = winSize.width / _bgSprite.getBoundingBox().size.width;
		_ScaleY = winSize.height / _bgSprite.getBoundingBox().size.height;
		_bgSprite.setScaleX(_ScaleX);
		_bgSprite.setScaleY(_ScaleY);
		
		
		_bgSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2));
		addChild(_bgSprite,_no0fSprirteId);
		
		// After the scale is fixed, the rect grows to 680x1200 so the background is drawn larger
		// than the screen, leaving room for the dodge slides that move it off centre.
		bgrect = CGRect.make(0, 0, 680, 1200);
		_bgSprite.setTextureRect(bgrect);
		_bgSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2));
		
		//忍者キャラ
		_NinjaSprite = new CCSprite();
		_NinjaSprite.setTexture(CCSprite.sprite("ninjaAni1.png").getTexture());
		CGRect ninjaRect = CGRect.make(0, 0, 152, 248);       
		_NinjaSprite.setTextureRect(ninjaRect);
		_NinjaSprite.setScaleX(_ScaleX);
		_NinjaSprite.setScaleY(_ScaleY);
		// winSize.height - 256*_ScaleY is design y 544, the row where the ninja, its clone, the
		// shuriken, the 1UP and the hit mark all start.
		_NinjaSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height - (256 * _ScaleY)));
		addChild(_NinjaSprite,_no1fSprirteId);
         
		//分身キャラ
		_NinjaSprite_bunshin = new CCSprite();
		_NinjaSprite_bunshin.setTexture(CCSprite.sprite("ninjaAni1.png").getTexture());
		_NinjaSprite_bunshin.setTextureRect(ninjaRect);       
		_NinjaSprite_bunshin.setScaleX(_ScaleX);
		_NinjaSprite_bunshin.setScaleY(_ScaleY);
		_NinjaSprite_bunshin.setPosition(CGPoint.make(winSize.width / 2, winSize.height - (256 * _ScaleY)));
		_NinjaSprite_bunshin.setVisible(false);
		addChild(_NinjaSprite_bunshin,_no1fSprirteId);
		
		//忍者キャラの影
		CGRect kagerect = CGRect.make(0,0,128,600) ;
		_KageSprite = new CCSprite();
		_KageSprite.setTexture(CCSprite.sprite("kage0.png").getTexture());
		_KageSprite.setTextureRect(kagerect);
		// Anchored at its top centre, so the 600-pixel shadow hangs down from the ninja's
		// position.
		_KageSprite.setAnchorPoint(CGPoint.ccp(0.5f, 1f));
		_KageSprite.setPosition(_NinjaSprite.getPosition());
		_KageSprite.setScaleX(_ScaleX);
		_KageSprite.setScaleY(_ScaleY);
		_KageSprite.setVisible(true);
		addChild(_KageSprite,_no0fSprirteId);
		
		//分身の影
		_KageSprite_b = new CCSprite();
		_KageSprite_b.setTexture(CCSprite.sprite("kage0.png").getTexture());
		_KageSprite_b.setTextureRect(kagerect);
		_KageSprite_b.setAnchorPoint(CGPoint.ccp(0.5f, 1f));
		_KageSprite_b.setPosition(_NinjaSprite_bunshin.getPosition());
		_KageSprite_b.setScaleX(_ScaleX);
		_KageSprite_b.setScaleY(_ScaleY);
		_KageSprite_b.setVisible(false);
		addChild(_KageSprite_b,_no0fSprirteId);
		
		//手裏剣
		_ArmsSprite = new CCSprite();
		_ArmsSprite.setTexture(CCSprite.sprite("arms.png").getTexture());
		CGRect ArmsRect = CGRect.make(0, 0, ARMS_SIZE, ARMS_SIZE);
		_ArmsSprite.setTextureRect(ArmsRect);
		_ArmsSprite.setScaleX(_ScaleX);
		_ArmsSprite.setScaleY(_ScaleY);
		_ArmsSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height - (256 * _ScaleY)));
		_ArmsSprite.setVisible(false);
		// Z order 0 holds the background and shadows, 1 the ninjas and thrown objects, 2 overlays
		// and HUD, 3 the bind bar and loading text.
		addChild(_ArmsSprite,_no1fSprirteId);
		
		//１UP
		_1UpSprite = new CCSprite();
		_1UpSprite.setTexture(CCSprite.sprite("up.png").getTexture());
		CGRect UpRect = CGRect.make(0, 0, 64, 64);
		_1UpSprite.setTextureRect(UpRect);
		_1UpSprite.setScaleX(_ScaleX);
		_1UpSprite.setScaleY(_ScaleY);
		_1UpSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height - (256 * _ScaleY)));
		_1UpSprite.setVisible(false);
		addChild(_1UpSprite,_no1fSprirteId);
		
		//影しばり用
		_kagesibariSprite = new CCSprite();
		_kagesibariSprite.setTexture(CCSprite.sprite("kagesibari.png").getTexture());
		CGRect sibariRect = CGRect.make(0, 0, 480, 32);
		_kagesibariSprite.setTextureRect(sibariRect);
		_kagesibariSprite.setScaleX(_ScaleX);
		_kagesibariSprite.setScaleY(_ScaleY);
		_kagesibariSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2 - (200 * _ScaleY)));
		_kagesibariSprite.setVisible(false);
		addChild(_kagesibariSprite,_no3fSprirteId);
		
		//車
		_CarSprite = new CCSprite();
		// Round 2 of each area shows a car, the other rounds a bike, both picked by area, for
		// example car4s.png.
		if (_men==2){
			_CarSprite.setTexture(CCSprite.sprite("car" + _area + "s.png").getTexture());
		}else{
			_CarSprite.setTexture(CCSprite.sprite("bike" + _area + "s.png").getTexture());
		}
		CGRect CarRect = CGRect.make(0, 0, 960, 800);
		_CarSprite.setTextureRect(CarRect);
		_CarSprite.setScaleX(_ScaleX);
		_CarSprite.setScaleY(_ScaleY);
		_CarSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2));
		_CarSprite.setVisible(false);
		addChild(_CarSprite,_no2fSprirteId);
		
		//体力
		_HpSprite = new CCSprite();
		_HpSprite.setTexture(CCSprite.sprite("jiki.png").getTexture());
		CGRect HpRect = CGRect.make(0, 0, 37, 48);       
		_HpSprite.setTextureRect(HpRect);
		_HpSprite.setScaleX(_ScaleX);
		_HpSprite.setScaleY(_ScaleY);
		_HpSprite.setAnchorPoint(CGPoint.make(0, 0.5f));
		// Anchored at its left edge so the life icon and its count sit side by side at design x
		// 260 and 310.
		_HpSprite.setPosition(CGPoint.make(260 * _ScaleX, winSize.height - (70 * _ScaleY)));
		addChild(_HpSprite,_no1fSprirteId);
		_HpLabel = CCLabel.makeLabel(String.valueOf(_hp), "DroidSans", 30);
		_HpLabel.setColor(ccColor3B.ccWHITE);
		_HpLabel.setAnchorPoint(CGPoint.make(0, 0.5f));
		_HpLabel.setPosition(CGPoint.make(310 * _ScaleX, winSize.height - (70 * _ScaleY)));
		_HpLabel.setScaleX(_ScaleX);
		_HpLabel.setScaleY(_ScaleY);
		addChild(_HpLabel,_no2fSprirteId);
		
		//攻撃受けた
		_ReAtackSprite = new CCSprite();
		_ReAtackSprite.setTexture(CCSprite.sprite("boka.png").getTexture());
		CGRect ReAtackRect = CGRect.make(0, 0, 480, 800);       
		_ReAtackSprite.setTextureRect(ReAtackRect);
		_ReAtackSprite.setScaleX(_ScaleX);
		_ReAtackSprite.setScaleY(_ScaleY);
		_ReAtackSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2));
		_ReAtackSprite.setVisible(false);
		addChild(_ReAtackSprite,_no2fSprirteId);
		
		//１UP
		_Re1UpSprite = new CCSprite();
		_Re1UpSprite.setTexture(CCSprite.sprite("1UP.png").getTexture());
		CGRect Re1UpRect = CGRect.make(0, 0, 480, 800);       
		_Re1UpSprite.setTextureRect(Re1UpRect);
		_Re1UpSprite.setScaleX(_ScaleX);
		_Re1UpSprite.setScaleY(_ScaleY);
		_Re1UpSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2));
		_Re1UpSprite.setVisible(false);
		addChild(_Re1UpSprite,_no2fSprirteId);
		
		//攻撃
		_AtackSprite = new CCSprite();
		_AtackSprite.setTexture(CCSprite.sprite("atack.png").getTexture());
		CGRect AtackRect = CGRect.make(0, 0, 128, 128);       
		_AtackSprite.setTextureRect(AtackRect);
		_AtackSprite.setScaleX(_ScaleX);
		_AtackSprite.setScaleY(_ScaleY);
		_AtackSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height - (256 * _ScaleY)));
		_AtackSprite.setVisible(false);
		addChild(_AtackSprite,_no2fSprirteId);
		
		//残り時間
		_CountLabel = CCLabel.makeLabel("TIME 180", "DroidSans", 30);
		_CountLabel.setColor(ccColor3B.ccWHITE);
		_CountLabel.setPosition(CGPoint.make(10 * _ScaleX, winSize.height - (70 * _ScaleY)));
		_CountLabel.setAnchorPoint(CGPoint.make(0,0.5f));
		_CountLabel.setScaleX(_ScaleX);
		_CountLabel.setScaleY(_ScaleY);
		addChild(_CountLabel,_no2fSprirteId);
	
		//スコア
		_scoreLabel = CCLabel.makeLabel("SCORE " + String.valueOf(_totalScore), "DroidSans", 30);
		_scoreLabel.setColor(ccColor3B.ccWHITE);
		_scoreLabel.setPosition(CGPoint.make(10 * _ScaleX, winSize.height - (30 * _ScaleY)));
		_scoreLabel.setAnchorPoint(CGPoint.make(0,0.5f));
		_scoreLabel.setScaleX(_ScaleX);
		_scoreLabel.setScaleY(_ScaleY);
		addChild(_scoreLabel,_no2fSprirteId);
	
		//ステージ
		_stageLabel = CCLabel.makeLabel("STAGE " + strStageName, "DroidSans", 30);
		_stageLabel.setColor(ccColor3B.ccWHITE);
		_stageLabel.setPosition(CGPoint.make(260 * _ScaleX, winSize.height - (30 * _ScaleY)));
		_stageLabel.setAnchorPoint(CGPoint.make(0,0.5f));
		_stageLabel.setScaleX(_ScaleX);
		_stageLabel.setScaleY(_ScaleY);
	    addChild(_stageLabel,_no2fSprirteId);
		
	    //ロード表示
		_mesLabel = CCLabel.makeLabel("Loading...", "DroidSans", 32);
		_mesLabel.setColor(ccColor3B.ccWHITE);
		_mesLabel.setPosition(winSize.width / 2 , 120 * _ScaleY);
		_mesLabel.setScaleX(_ScaleX);
		_mesLabel.setScaleY(_ScaleY);
	    addChild(_mesLabel,_no3fSprirteId);
	}
	    
	/**
	 * Only loading is scheduled here; the game timers start when loading finishes.
	 */
	public void onEnter()
	{
		super.onEnter();
		// ロード開始
		schedule( "loading",0.2f);     
	}
	
	/**
	 * Stops the three game timers; the time-out and game-over paths in checkplayer stop them as
	 * well before changing scene.
	 */
	public void onExit()
	{
		super.onExit();        
		unschedule( "checkBackKey" );
		unschedule( "checking" );
		unschedule( "checkplayer" );
	}
	
	/**
	 * Handles swipes. A horizontal move of more than 100 points starts a sideways dodge, an upward
	 * move of more than 100 an upward dodge. The horizontal tests run first, so a diagonal counts
	 * as sideways. A downward swipe does nothing.
	 */
	public boolean ccTouchesEnded(MotionEvent event){
		CGPoint point = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		
		// A swipe needs BeginTouchPoint, which only ccTouchesBegan sets once loading is done and
		// no shadow bind is active; it is still null if the round's first touch began before that.
		// Swipes are ignored while a dodge is still running.
		if (_bolLoadOK && BeginTouchPoint != null){
			if (bolSibarre==false)
			{
				if (bolNigeru == false){
					if (bolTNigeru == false){
						EndTouchPoint = point;
						// For a left swipe, the background, ninja, fire and shadow are pushed 320
						// design pixels left and slide back over 1 s. CCJumpTo with height 0 and 0
						// jumps moves in a straight line.
						if (EndTouchPoint.x - BeginTouchPoint.x < -100){
							// The current positions are saved first so that each sprite can slide
							// back to where it was.
							float x = _NinjaSprite.getPosition().x;
							float y = _NinjaSprite.getPosition().y;
							float xf = _FireSprite.getPosition().x;
							float yf= _FireSprite.getPosition().y;
							float xk = _KageSprite.getPosition().x;
							float yk = _KageSprite.getPosition().y;
							_bgSprite.setPosition(CGPoint.make(winSize.width / 2 - (320 * _ScaleX), winSize.height / 2));
							_NinjaSprite.setPosition(CGPoint.make(winSize.width / 2 - (320 * _ScaleX), winSize.height / 2));
							_FireSprite.setPosition(CGPoint.make(winSize.width / 2 - (320 * _ScaleX), winSize.height / 2));
							_KageSprite.setPosition(CGPoint.make(winSize.width / 2 - (320 * _ScaleX), winSize.height / 2));
							CCJumpTo actionToN = CCJumpTo.action(1f, CGPoint.make(x, y), 0, 0);
							_NinjaSprite.runAction(actionToN);
							actionToN = CCJumpTo.action(1f, CGPoint.make(xf, yf), 0, 0);
							_FireSprite.runAction(actionToN);
							actionToN = CCJumpTo.action(1f, CGPoint.make(xk, yk), 0, 0);
							_KageSprite.runAction(actionToN);
							CCJumpTo actionTo = CCJumpTo.action(1f, CGPoint.make(winSize.width / 2, winSize.height / 2), 0, 0);
							CCSequence seq = CCSequence.actions(actionTo, CCCallFunc.action(this, "fcNige"));
							// The flag is set before the slide starts, and fcNige clears it when
							// the background arrives back at centre.
							bolNigeru = true;
							_bgSprite.runAction(seq);		
							// A dodge hides the clone and its shadow.
							_NinjaSprite_bunshin.setVisible(false);
							_KageSprite_b.setVisible(false);
						}else if (EndTouchPoint.x - BeginTouchPoint.x > 100){
							float x = _NinjaSprite.getPosition().x;
							float y = _NinjaSprite.getPosition().y;
							float xf = _FireSprite.getPosition().x;
							float yf= _FireSprite.getPosition().y;
							float xk = _KageSprite.getPosition().x;
							float yk = _KageSprite.getPosition().y;
							_bgSprite.setPosition(CGPoint.make(winSize.width / 2 + (320 * _ScaleX), winSize.height / 2));
							_NinjaSprite.setPosition(CGPoint.make(winSize.width / 2 + (320 * _ScaleX), winSize.height / 2));
							_FireSprite.setPosition(CGPoint.make(winSize.width / 2 + (320 * _ScaleX), winSize.height / 2));
							_KageSprite.setPosition(CGPoint.make(winSize.width / 2 + (320 * _ScaleX), winSize.height / 2));
							CCJumpTo actionToN = CCJumpTo.action(1f, CGPoint.make(x, y), 0, 0);
							_NinjaSprite.runAction(actionToN);
							actionToN = CCJumpTo.action(1f, CGPoint.make(xf, yf), 0, 0);
							_FireSprite.runAction(actionToN);
							actionToN = CCJumpTo.action(1f, CGPoint.make(xk, yk), 0, 0);
							_KageSprite.runAction(actionToN);
							CCJumpTo actionTo = CCJumpTo.action(1f, CGPoint.make(winSize.width / 2, winSize.height / 2), 0, 0);
							CCSequence seq = CCSequence.actions(actionTo, CCCallFunc.action(this, "fcNige"));
							bolNigeru = true;
							_bgSprite.runAction(seq);		
							_NinjaSprite_bunshin.setVisible(false);
							_KageSprite_b.setVisible(false);
						}else if (EndTouchPoint.y - BeginTouchPoint.y < -100){
							
						}else if (EndTouchPoint.y - BeginTouchPoint.y > 100){
							float x = _NinjaSprite.getPosition().x;
							float y = _NinjaSprite.getPosition().y;
							float xf = _FireSprite.getPosition().x;
							float yf= _FireSprite.getPosition().y;
							float xk = _KageSprite.getPosition().x;
							float yk = _KageSprite.getPosition().y;
							_bgSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2 + (200 * _ScaleY)));
							_NinjaSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2 + (200 * _ScaleY)));
							_FireSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2 + (200 * _ScaleY)));
							_KageSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2 + (200 * _ScaleY)));
							CCJumpTo actionToN = CCJumpTo.action(1f, CGPoint.make(x, y), 0, 0);
							_NinjaSprite.runAction(actionToN);
							actionToN = CCJumpTo.action(1f, CGPoint.make(xf, yf), 0, 0);
							_FireSprite.runAction(actionToN);
							actionToN = CCJumpTo.action(1f, CGPoint.make(xk, yk), 0, 0);
							_KageSprite.runAction(actionToN);
							CCJumpTo actionTo = CCJumpTo.action(1f, CGPoint.make(winSize.width / 2, winSize.height / 2), 0, 0);
							// The upward dodge ends in fcTNige rather than fcNige, so it sets only
							// bolTNigeru; fcFire tests bolNigeru alone.
							CCSequence seq = CCSequence.actions(actionTo, CCCallFunc.action(this, "fcTNige"));
							bolTNigeru = true;
							_bgSprite.runAction(seq);		
							_NinjaSprite_bunshin.setVisible(false);
							_KageSprite_b.setVisible(false);
						}
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Tap handler: records the swipe start and tests the tap against the flying shuriken, then
	 * against the 1UP. Both tests are skipped until loading has finished and while a shadow bind
	 * is active.
	 */
	public boolean ccTouchesBegan(MotionEvent event)
	{
		CGPoint point = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		if (_bolLoadOK)
		{	if (bolSibarre == false ){
				BeginTouchPoint = point;
				
		        // A tap counts only while the object's scale lies between hitck1 and hitck2, so
		        // taps just after the throw or near its end miss.
		        float tmpScale = _ArmsSprite.getScale();
		        if (_ArmsSprite.getVisible() && tmpScale > hitck1 && tmpScale < hitck2) {
		    		     CGPoint tmpPoint = _ArmsSprite.getPosition();
		    		      // Both rects start at their points and extend up and right. The object's
		    		      // box grows with its scale, while the tap box is a fixed 128 design
		    		      // pixels.
		    		      CGRect testRect = CGRect.make(tmpPoint.x, tmpPoint
		    		                              .y, ARMS_SIZE * tmpScale, ARMS_SIZE
		    		                              * tmpScale);
		                  CGRect myRect = CGRect.make(point.x, point.y,
		    		              128 * _ScaleX  ,  128 * _ScaleY); 
		                  
		                  // The hit mark stays visible until the return flight ends in
		                  // fcNinjaArms2, so this test stops a second tap from scoring the same
		                  // shuriken.
		                  if (CGRect.intersects(testRect,myRect) && _AtackSprite.getVisible()==false) {
		             		_totalScore++;
		             		// Stopping the flight keeps fcNinjaArms1 from running, so a hit
		             		// shuriken never causes damage.
		             		_ArmsSprite.stopAction(_ArmsAct);                                
		             		_AtackSprite.setPosition(point);
		             		_AtackSprite.setVisible(true);
		             		SoundEngine.sharedEngine().playEffect(_context, _lngVoiceID.get("hit"));
		             		// Sends the shuriken back to design (220, 0) at the bottom edge,
		             		// shrinking as it goes.
		             		armsMove(220, 0, true);
		                  }											
		        }	
		        tmpScale = _1UpSprite.getScale();
		        if (_1UpSprite.getVisible() && tmpScale > hitck1 && tmpScale < hitck2) {
    		     CGPoint tmpPoint = _1UpSprite.getPosition();
    		      CGRect testRect = CGRect.make(tmpPoint.x, tmpPoint
    		                              .y, ARMS_SIZE * tmpScale, ARMS_SIZE
    		                              * tmpScale);
                  CGRect myRect = CGRect.make(point.x, point.y,
    		              128 * _ScaleX  ,  128 * _ScaleY); 
                  
                  if (CGRect.intersects(testRect,myRect) && _AtackSprite.getVisible()==false) {
             		_totalScore++;
             		// _ArmsAct holds the 1UP flight here because armsMoveUp stored it there.
             		_1UpSprite.stopAction(_ArmsAct);                                
             		_AtackSprite.setPosition(point);
             		_AtackSprite.setVisible(true);
             		SoundEngine.sharedEngine().playEffect(_context, _lngVoiceID.get("hit"));
             		// A tapped 1UP only scores; the life is added in fcMyUp1 when the 1UP finishes
             		// its flight untouched.
             		armsMoveUp(220, 0, true);
                  }        
        }
			}
		}
		return true;
	}
	
	/**
	 * Runs once. It builds the animations, the smoke and fire sprites and the sound table, starts
	 * the music, then enables play and starts the timers. The order matters: _bolLoadOK and the
	 * timers come last because they use everything made above.
	 */
	public void loading(float dt){
		
		rdelta_loading += dt;
    	if (rdelta_loading < FPS)
    		return;
		rdelta_loading = 0;
		// Unscheduling at once keeps this setup from running a second time.
		unschedule( "loading" );
		
		// 忍者キャラアニメーション作成
		CGRect bgrect = CGRect.make(0, 0, 152, 248); 
		CCSpriteFrame frame_0 = CCSpriteFrame.frame(CCSprite.sprite("ninjaAni2.png").getTexture(),bgrect,CGPoint.ccp(0, 0));
		CCSpriteFrame frame_1 = CCSpriteFrame.frame(CCSprite.sprite("ninjaAni3.png").getTexture(),bgrect,CGPoint.ccp(0, 0));
		CCSpriteFrame frame_2 = CCSpriteFrame.frame(CCSprite.sprite("ninjaAni1.png").getTexture(),bgrect,CGPoint.ccp(0, 0));
		
		// Five frames at 0.2 s make a 1 s throw; frames are repeated so that some poses are held
		// longer.
		CCAnimation animation_ninja = CCAnimation.animation("animation_ninja",0.2f);
		animation_ninja.addFrame(frame_0);
		animation_ninja.addFrame(frame_1);
		animation_ninja.addFrame(frame_1);
		animation_ninja.addFrame(frame_2);
		animation_ninja.addFrame(frame_2);
		
		animation_ninja_Act = CCAnimate.action(animation_ninja,false);
		
		// 忍者左へ移動アニメーション作成
		bgrect = CGRect.make(0, 0, 152, 248); 
		frame_0 = CCSpriteFrame.frame(CCSprite.sprite("ninjaAni21.png").getTexture(),bgrect,CGPoint.ccp(0, 0));
		frame_1 = CCSpriteFrame.frame(CCSprite.sprite("ninjaAni21n.png").getTexture(),bgrect,CGPoint.ccp(0, 0));
		
		CCAnimation animation_ninjaLW = CCAnimation.animation("animation_ninja_lw",1f);
		animation_ninjaLW.addFrame(frame_0);
		animation_ninjaLW.addFrame(frame_1);
		
		animation_ninja_lw_Act = CCAnimate.action(animation_ninjaLW,false);
		
	
		// 忍者右へ移動アニメーション作成
		bgrect = CGRect.make(0, 0, 152, 248); 
		frame_0 = CCSpriteFrame.frame(CCSprite.sprite("ninjaAni1.png").getTexture(),bgrect,CGPoint.ccp(0, 0));
		frame_1 = CCSpriteFrame.frame(CCSprite.sprite("ninjaAni1n.png").getTexture(),bgrect,CGPoint.ccp(0, 0));
		
		CCAnimation animation_ninjaRW = CCAnimation.animation("animation_ninja_rw",1f);
		animation_ninjaRW.addFrame(frame_0);
		animation_ninjaRW.addFrame(frame_1);
		
		animation_ninja_rw_Act = CCAnimate.action(animation_ninjaRW,false);
		
		// 手裏剣アニメーション作成
		CGRect armsrect = CGRect.make(0, 0, ARMS_SIZE, ARMS_SIZE); 
		frame_0 = CCSpriteFrame.frame(CCSprite.sprite("arms.png").getTexture(),armsrect,CGPoint.ccp(0, 0));
		
		CCAnimation animation_arms = CCAnimation.animation("animation_arms",0.1f);
		animation_arms.addFrame(frame_0);
		
		//手裏剣スペシャルアクション作成
		CCRotateBy rAct = CCRotateBy.action(ARMS_SPEED, 360);
		CCScaleTo  sAct = CCScaleTo.action(ARMS_SPEED, 2.0f);
		_spAct = CCSpawn.actions(rAct,sAct);
		
		//手裏剣スペシャルアクション作成
		CCScaleTo  sActb = CCScaleTo.action(0.3f, 0.1f);
		_spActb = CCSpawn.actions(rAct,sActb);
		
		//煙アニメーション作成
		CCSpriteSheet sheet = CCSpriteSheet.spriteSheet("kemu.png",10);
		addChild(sheet,_no0fSprirteId);
	
		// ninja Kemuアニメーション作成
		CGRect rect = CGRect.make(0, 0, 152, 248); 
		_KemuriSprite = new CCSprite();
		_KemuriSprite.setTexture(sheet.getTexture());
		_KemuriSprite.setTextureRect(rect);
		_KemuriSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2));
		_KemuriSprite.setScaleX(_ScaleX);
		_KemuriSprite.setScaleY(_ScaleY);
		_KemuriSprite.setVisible(false);
		
		addChild(_KemuriSprite,_no2fSprirteId);
		
		CCSpriteFrame frame_k0 = CCSpriteFrame.frame(sheet.getTexture(),CGRect.make(0, 0, 152, 248),CGPoint.ccp(0, 0));
		CCSpriteFrame frame_k1 = CCSpriteFrame.frame(sheet.getTexture(),CGRect.make(152, 0, 152, 248),CGPoint.ccp(0, 0));
		CCSpriteFrame frame_k2 = CCSpriteFrame.frame(sheet.getTexture(),CGRect.make(304, 0, 152, 248),CGPoint.ccp(0, 0));
		
		CCAnimation animation_kemu = CCAnimation.animation("animation_kemu",0.2f);
		animation_kemu.addFrame(frame_k0);
		animation_kemu.addFrame(frame_k1);
		animation_kemu.addFrame(frame_k2);
		
		animation_kemu_Act = CCAnimate.action(animation_kemu,false);	
		
		//火炎アニメーション
		CCSpriteSheet sheetf = CCSpriteSheet.spriteSheet("fire.png",10);
		addChild(sheetf,_no0fSprirteId);
	
		// The fire sheet stacks its frames vertically, each 200 pixels tall; five frames at 0.3 s
		// give 1.5 s of fire before fcFire runs.
		CGRect rectf = CGRect.make(0, 0, 400, 200);
		_FireSprite = new CCSprite();
		_FireSprite.setTexture(sheetf.getTexture());
		_FireSprite.setTextureRect(rectf);
		_FireSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2));
		_FireSprite.setScaleX(_ScaleX);
		_FireSprite.setScaleY(_ScaleY);
		_FireSprite.setVisible(false);
		
		addChild(_FireSprite,_no2fSprirteId);
		
		CCSpriteFrame frame_f0 = CCSpriteFrame.frame(sheetf.getTexture(),CGRect.make(0, 0, 400, 200),CGPoint.ccp(0, 0));
		CCSpriteFrame frame_f1 = CCSpriteFrame.frame(sheetf.getTexture(),CGRect.make(0, 200, 400, 200),CGPoint.ccp(0, 0));
		CCSpriteFrame frame_f2 = CCSpriteFrame.frame(sheetf.getTexture(),CGRect.make(0, 400, 400, 200),CGPoint.ccp(0, 0));
		CCSpriteFrame frame_f3 = CCSpriteFrame.frame(sheetf.getTexture(),CGRect.make(0, 600, 400, 200),CGPoint.ccp(0, 0));
		CCSpriteFrame frame_f4 = CCSpriteFrame.frame(sheetf.getTexture(),CGRect.make(0, 800, 400, 200),CGPoint.ccp(0, 0));
		
		CCAnimation animation_fire = CCAnimation.animation("animation_fire",0.3f);
		animation_fire.addFrame(frame_f0);
		animation_fire.addFrame(frame_f1);
		animation_fire.addFrame(frame_f2);
		animation_fire.addFrame(frame_f3);
		animation_fire.addFrame(frame_f4);
		
		animation_fire_Act = CCAnimate.action(animation_fire);	
		
		// 影アニメーション作成
		CGRect kagerect = CGRect.make(0, 0, 128, 600); 
		CCSpriteFrame frame_S0 = CCSpriteFrame.frame(CCSprite.sprite("kage1.png").getTexture(),kagerect,CGPoint.ccp(0, 0));
		CCSpriteFrame frame_S1 = CCSpriteFrame.frame(CCSprite.sprite("kage2.png").getTexture(),kagerect,CGPoint.ccp(0, 0));
		CCSpriteFrame frame_S2 = CCSpriteFrame.frame(CCSprite.sprite("kage3.png").getTexture(),kagerect,CGPoint.ccp(0, 0));
		
		// Three shadow frames at 0.3 s: the warning lasts 0.9 s before fcKage decides on the bind.
		CCAnimation animation_kage = CCAnimation.animation("animation_kage",0.3f);
		animation_kage.addFrame(frame_S0);
		animation_kage.addFrame(frame_S1);
		animation_kage.addFrame(frame_S2);
		
		animation_kage_Act = CCAnimate.action(animation_kage,false);
		
		//効果音preload
		SoundEngine.sharedEngine().preloadEffect(_context,R.raw.akutou_08_boss_nuuo);
		SoundEngine.sharedEngine().preloadEffect(_context,R.raw.akutou_12_boss_aitee);
		SoundEngine.sharedEngine().preloadEffect(_context,R.raw.akutou_19_boss_toriaezu);
		SoundEngine.sharedEngine().preloadEffect(_context,R.raw.tm2_coin000);
		SoundEngine.sharedEngine().preloadEffect(_context,R.raw.tm2_hit004);
		SoundEngine.sharedEngine().preloadEffect(_context,R.raw.tm2_hit005);
		SoundEngine.sharedEngine().preloadEffect(_context,R.raw.tm2_swing004);
		SoundEngine.sharedEngine().preloadEffect(_context,R.raw.tm2_car000_3d);
		SoundEngine.sharedEngine().preloadEffect(_context,R.raw.tm2_power001);
		SoundEngine.sharedEngine().preloadEffect(_context,R.raw.tm2_pon001);
		SoundEngine.sharedEngine().preloadEffect(_context,R.raw.tm2_sonic005);
		SoundEngine.sharedEngine().preloadEffect(_context,R.raw.tm2_fadeout000);
		SoundEngine.sharedEngine().preloadEffect(_context,R.raw.tm2_sonic001raresoft);
		SoundEngine.sharedEngine().preloadEffect(_context,R.raw.tm2_metalhit000);
		
		_lngVoiceID.put("v_nuuo", R.raw.akutou_08_boss_nuuo);
		_lngVoiceID.put("v_aitee", R.raw.akutou_12_boss_aitee);
		_lngVoiceID.put("v_toriaezu", R.raw.akutou_19_boss_toriaezu);
		_lngVoiceID.put("coin", R.raw.tm2_coin000);
		_lngVoiceID.put("hit", R.raw.tm2_hit004);
		_lngVoiceID.put("damage", R.raw.tm2_hit005);
		_lngVoiceID.put("swing", R.raw.tm2_swing004);
		_lngVoiceID.put("car", R.raw.tm2_car000_3d);
		_lngVoiceID.put("1up", R.raw.tm2_power001);
		_lngVoiceID.put("pon", R.raw.tm2_pon001);
		_lngVoiceID.put("sonic", R.raw.tm2_sonic005);
		_lngVoiceID.put("out", R.raw.tm2_fadeout000);
		_lngVoiceID.put("fire", R.raw.tm2_sonic001raresoft);
		_lngVoiceID.put("kage", R.raw.tm2_metalhit000);
	
		//BG音loop
		SoundEngine.sharedEngine().preloadSound(_context, R.raw.dance);
	    SoundEngine.sharedEngine().playSound(_context, R.raw.dance, true);
	    _lngVoiceID.put("BGSound", R.raw.dance);
		
		//音声
		SoundEngine.sharedEngine().playEffect(_context,_lngVoiceID.get("v_toriaezu"));
		
		//完了
		_mesLabel.setString(" ");
		// 180 ticks of checkplayer, which is scheduled every second, make about three minutes,
		// matching the TIME 180 label.
		_CountDown = 180;
		bolNinjaShot = false;
		bolArms = false;
		bolCar = false;
		bolAtackHit = false;
	
		_bolLoadOK = true;
		
		//チェック開始
		schedule( "checking",0.3f);
		schedule( "checkplayer",1f);
		schedule( "checkBackKey",0.5f);
	}
	
	/**
	 * The (Boolean) cast expects the user data that scene() set on this layer's scene.
	 */
	public void checkBackKey(float dt){
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
				
		if ((Boolean)scene.getUserData()==true)
		{
			CCDirector.sharedDirector().replaceScene(GameMenuLayer.scene(_context));	
		}
	}
	
	/**
	 * Once per second: refreshes the score, grants a life at each score step, counts the timer
	 * down and ends the round on time-out or when lives run out.
	 */
	public void checkplayer(float dt){
		
		rdelta_checkplayer += dt;
    	if (rdelta_checkplayer < FPS)
    		return;
		rdelta_checkplayer = 0;
		
		//スコアの表示
		_scoreLabel.setString("SCORE " + String.valueOf(_totalScore));
		
		// At most one bonus life per tick, since the threshold rises by only NEXT_SCORE each time.
		if (_totalScore >= _NextScore){
			_NextScore = _NextScore + NEXT_SCORE;
	    	 _Re1UpSprite.setVisible(true);
	    	// A sequence holding only the callback runs fcMyUp4 almost at once, which plays the
	    	// sound and hides the 1UP overlay again.
	    	CCSequence seq = CCSequence.actions(CCCallFunc.action(this, "fcMyUp4"));
	    	_bgSprite.runAction( seq );	    	
	    	_hp++;
		}
		
		//TIMEチェック
		_CountDown--;
		// At time-out the timers are stopped before the scene change, so they cannot fire again.
		// If the last life is lost on the same tick, only the game over below runs.
		if (_CountDown <= 0 && _hp > 0){
			unschedule( "checkBackKey" );
			unschedule( "checking" );
			unschedule( "checkplayer" );
			
			_CountDown = 0;
			_CountLabel.setString("TIME " + String.valueOf(_CountDown));
			_HpLabel.setString(String.valueOf(_hp));
			
			_NinjaSprite.setVisible(true);
			_NinjaSprite_bunshin.setVisible(false);
			
			// Finishing round 4 of areas 1 to 7 stores the area number under the save slot; area 8
			// is never stored.
			if (_area != 8 && _men == 4){
				setSaveData(_saveNo, _area) ;
			}
			
			//エンディング
			CCDirector.sharedDirector().replaceScene(GameEnding.scene(_context,_stageNo,_hp,_totalScore,_saveNo));
			
		}
		//残りHPチェック
		if (_hp <= 0){
			unschedule( "checkBackKey" );
			unschedule( "checking" );
			unschedule( "checkplayer" );
			
			_CountDown = 0;
			_CountLabel.setString("TIME " + String.valueOf(_CountDown));
			_HpLabel.setString(String.valueOf(_hp));
			
			_NinjaSprite.setVisible(true);
			_KageSprite.setVisible(true);
			_NinjaSprite_bunshin.setVisible(false);
			_KageSprite_b.setVisible(false);
			
			//ゲームオーバ
			CCDirector.sharedDirector().replaceScene(GameOverLayer.scene(_context));
			
		}
		// These labels are also refreshed after a scene change, since the method carries on to its
		// end.
		_CountLabel.setString("TIME " + String.valueOf(_CountDown));
		_HpLabel.setString(String.valueOf(_hp));
	}
	
	/**
	 * Ends the throw animation so that checking can start another move.
	 */
	public void fcNinjaShot(){
		bolNinjaShot = false;
	}
	
	/**
	 * Runs when a shuriken finishes its flight without being tapped: the player takes a hit. The
	 * ninja, shadow and background are shoved 100 design pixels down and bounce back in 4 hops of
	 * height 50 over 1 s, and fcNinja3 then clears bolAtackHit.
	 */
	public void fcNinjaArms1(){
		bolAtackHit = true;
		bolArms = false;
		_ArmsSprite.setVisible(false);
		_ReAtackSprite.setVisible(true);
		float x = _NinjaSprite.getPosition().x;
		float y = _NinjaSprite.getPosition().y;
		float xk = _KageSprite.getPosition().x;
		float yk = _KageSprite.getPosition().y;
		_NinjaSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2 - (100 * _ScaleY)));
		_KageSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2 - (100 * _ScaleY)));
		CCJumpTo actionToN = CCJumpTo.action(1, CGPoint.make(x, y), 50, 4);
		_NinjaSprite.runAction(actionToN);
		actionToN = CCJumpTo.action(1, CGPoint.make(xk, yk), 50, 4);
		_KageSprite.runAction(actionToN);		
		_NinjaSprite_bunshin.setVisible(false);
		_KageSprite_b.setVisible(false);
		_bgSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2 - (100 * _ScaleY)));
		CCJumpTo actionTo = CCJumpTo.action(1, CGPoint.make(winSize.width / 2, winSize.height / 2), 50, 4);
		CCSequence seq = CCSequence.actions(actionTo, CCCallFunc.action(this, "fcNinja3"));
		_bgSprite.runAction(seq);		
		
		SoundEngine.sharedEngine().playEffect(_context,_lngVoiceID.get("damage"));
		_hp--;
	}
	
	/**
	 * End of a tapped shuriken's return flight: frees the thrower and hides the hit mark.
	 */
	public void fcNinjaArms2(){
		bolArms = false;
		_AtackSprite.setVisible(false);
		_ArmsSprite.setVisible(false);
	}
	
	/**
	 * Runs when a 1UP finishes its flight untouched: adds a life, shows the overlay, and fcMyUp3
	 * clears the overlay and bolAtackHit right after.
	 */
	public void fcMyUp1(){
		bolAtackHit = true;
		bolArms = false;
		_1UpSprite.setVisible(false);
		_Re1UpSprite.setVisible(true);	
		CCSequence seq = CCSequence.actions(CCCallFunc.action(this, "fcMyUp3"));
		_bgSprite.runAction( seq );
		_hp++;
		_NinjaSprite_bunshin.setVisible(false);
		_KageSprite_b.setVisible(false);
	}
	
	/**
	 * End of a tapped 1UP's return flight; no life is added on this path.
	 */
	public void fcMyUp2(){
		bolArms = false;
		_AtackSprite.setVisible(false);
		_1UpSprite.setVisible(false);
	}
	
	public void fcNinja3(){
		_ReAtackSprite.setVisible(false);
		bolAtackHit = false;
	}
	
	public void fcMyUp3(){
		SoundEngine.sharedEngine().playEffect(_context,_lngVoiceID.get("1up"));
		_Re1UpSprite.setVisible(false);
		bolAtackHit = false;
	}
	
	public void fcMyUp4(){
		SoundEngine.sharedEngine().playEffect(_context,_lngVoiceID.get("1up"));
		_Re1UpSprite.setVisible(false);
	}
	
	/**
	 * Frees checking to pick moves again once the car has crossed the screen.
	 */
	public void fcCar(){
		_CarSprite.setVisible(false);
		bolCar = false;
	}
	
	public void fcKemu(){
		_KemuriSprite.setVisible(false);
	}
	
	public void fcNige(){
		bolNigeru = false;
	}

	public void fcTNige(){
		bolTNigeru = false;
	}
	
	/**
	 * Runs after the 0.9 s shadow warning. An upward dodge in progress cancels the bind at once;
	 * otherwise touches are locked for 2 s, and fcKageEnd unlocks them.
	 */
	public void fcKage(){
		bolKage = false;	
		if (bolTNigeru == true){
			fcKageEnd();
		}else{
			bolSibarre = true;
			SoundEngine.sharedEngine().playEffect(_context,_lngVoiceID.get("kage"));
			_kagesibariSprite.setVisible(true);
			float fDelayT = 2f;
			CCSequence seqf = CCSequence.actions(CCDelayTime.action(fDelayT),CCCallFunc.action(this, "fcKageEnd"));
			// The 2 s delay runs on the shadow sprite, so it is the shadow's action list that ends
			// the bind.
			_KageSprite.runAction(seqf);
		}
	}
	
	/**
	 * Restores the plain shadow texture, since the warning animation keeps its last frame.
	 */
	public void fcKageEnd(){
		bolSibarre = false;
		CGRect kagerect = CGRect.make(0, 0, 128, 600); 
		_KageSprite.setTexture(CCSprite.sprite("kage0.png").getTexture());
		_KageSprite.setTextureRect(kagerect);
		_kagesibariSprite.setVisible(false);
	}
	
	/**
	 * End of the fire animation. Only a sideways dodge in progress saves the player; otherwise the
	 * same shove, bounce and life loss as fcNinjaArms1 follow.
	 */
	public void fcFire(){
		bolArms = false;
		_FireSprite.setVisible(false);
		if (bolNigeru == false){
			bolAtackHit = true;
			_ReAtackSprite.setVisible(true);
			float x = _NinjaSprite.getPosition().x;
			float y = _NinjaSprite.getPosition().y;
			float xk = _KageSprite.getPosition().x;
			float yk = _KageSprite.getPosition().y;
			_NinjaSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2 - (100 * _ScaleY)));
			_KageSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2 - (100 * _ScaleY)));
			CCJumpTo actionToN = CCJumpTo.action(1, CGPoint.make(x, y), 50, 4);
			_NinjaSprite.runAction(actionToN);
			actionToN = CCJumpTo.action(1, CGPoint.make(xk, yk), 50, 4);
			_KageSprite.runAction(actionToN);		
			_NinjaSprite_bunshin.setVisible(false);
			_KageSprite_b.setVisible(false);
			_bgSprite.setPosition(CGPoint.make(winSize.width / 2, winSize.height / 2 - (100 * _ScaleY)));
			CCJumpTo actionTo = CCJumpTo.action(1, CGPoint.make(winSize.width / 2, winSize.height / 2), 50, 4);
			CCSequence seq = CCSequence.actions(actionTo, CCCallFunc.action(this, "fcNinja3"));
			_bgSprite.runAction(seq);		
			SoundEngine.sharedEngine().playEffect(_context,_lngVoiceID.get("damage"));
			_hp--;
		}
	}
	
	//忍者のアクション
	public void checking(float dt){
		
		rdelta_checking += dt;
    	if (rdelta_checking < FPS)
    		return;
		rdelta_checking = 0;
		
		if ((_CountDown > 0) && (_hp >0)){
			int Movex;
			
			if (random.nextInt(2)== 0)
			{
				// nextInt(405) gives 0..404, raised to at least 76, so the target is design x
				// 76..404; for example 30 becomes 76.
				Movex = random.nextInt(405);
				if (Movex < 76){
					Movex = 76;
				}
			
				// The left-facing texture is chosen when the target lies left of the current x.
				if (_NinjaSprite.getPosition().x > Movex){
					_NinjaSprite.setTexture(CCSprite.sprite("ninjaAni21.png").getTexture());
					CGRect ninjaRect = CGRect.make(0, 0, 152, 248);       
					_NinjaSprite.setTextureRect(ninjaRect);
				}else{
					_NinjaSprite.setTexture(CCSprite.sprite("ninjaAni1.png").getTexture());
					CGRect ninjaRect = CGRect.make(0, 0, 152, 248);       
					_NinjaSprite.setTextureRect(ninjaRect);
				}		
				
				// A short hop of height 5 lasting 0.5 s; the shadow gets its own identical action
				// so the two stay together.
				CCJumpTo actionToN = CCJumpTo.action(0.5f, CGPoint.make(Movex * _ScaleX, winSize.height - (256 * _ScaleY)), 5, 1);
				_NinjaSprite.runAction(actionToN);	
				actionToN = CCJumpTo.action(0.5f, CGPoint.make(Movex * _ScaleX, winSize.height - (256 * _ScaleY)), 5, 1);
				_KageSprite.runAction(actionToN);	
			}
			
			//分身の位置を示す
			Movex = random.nextInt(405);
			if (Movex < 76){
				Movex = 76;
			}	
			
			if (_NinjaSprite_bunshin.getPosition().x > Movex){
				_NinjaSprite_bunshin.setTexture(CCSprite.sprite("ninjaAni21.png").getTexture());
				CGRect ninjaRect = CGRect.make(0, 0, 152, 248);       
				_NinjaSprite_bunshin.setTextureRect(ninjaRect);
			}else{
				_NinjaSprite_bunshin.setTexture(CCSprite.sprite("ninjaAni1.png").getTexture());
				CGRect ninjaRect = CGRect.make(0, 0, 152, 248);       
				_NinjaSprite_bunshin.setTextureRect(ninjaRect);
			}		
			
			CCJumpTo actionToN = CCJumpTo.action(0.5f, CGPoint.make(Movex * _ScaleX, winSize.height - (256 * _ScaleY)), 5, 1);
			_NinjaSprite_bunshin.runAction(actionToN);	
			actionToN = CCJumpTo.action(0.5f, CGPoint.make(Movex * _ScaleX, winSize.height - (256 * _ScaleY)), 5, 1);
			_KageSprite_b.runAction(actionToN);	
		
			if (random.nextInt(3)!=0){
				if (bolNinjaShot == false && bolArms == false && bolAtackHit == false && bolCar == false && bolKage == false ){
					// From area 5 up, a one-in-five chance of a shadow bind, but never while a
					// bind is still active.
					if (_area >= 5 && bolSibarre == false && random.nextInt(5) == 0){
						_NinjaSprite.setVisible(true);
						_NinjaSprite_bunshin.setVisible(false);
						_KageSprite_b.setVisible(false);
						bolKage = true;	
						CGPoint tmpCGP = _NinjaSprite.getPosition();
						_KageSprite.setPosition(CGPoint.make(tmpCGP.x,tmpCGP.y));
						CCSequence seqf = CCSequence.actions(animation_kage_Act,CCCallFunc.action(this, "fcKage"));
						_KageSprite.setVisible(true);
						_KageSprite.runAction(seqf);	
					}else{
						// Picks a move from 1 up to _men, so each later round of an area has more
						// moves: for _men 3 the result is 1, 2 or 3.
						int shinobi = random.nextInt(_men)+1;
						int x;
						int y;
						
					switch(shinobi){
					case 2:
						// Car on one in three; returning skips the shuriken below and leaves
						// bolNinjaShot unset, so bolCar alone blocks new moves until fcCar.
						if (random.nextInt(3) < 1)
						{
							bolCar = true;
							_NinjaSprite.setVisible(true);
							_KageSprite.setVisible(true);
							_NinjaSprite_bunshin.setVisible(false);
							_KageSprite_b.setVisible(false);
							_CarSprite.setVisible(true);
							_CarSprite.setPosition(480 * _ScaleX, winSize.height / 2);
							CCMoveTo mt = CCMoveTo.action(1, CGPoint.make( -240 * _ScaleX, winSize.height / 2));
							CCSequence seq = CCSequence.actions(mt,CCCallFunc.action(this, "fcCar"));
							_CarSprite.runAction( seq );	
							SoundEngine.sharedEngine().playEffect(_context,_lngVoiceID.get("car"));
							return;
						}
						break;
					case 3:
						// Smoke appears only if the ninja was visible, then the ninja and clone
						// vanish; a shuriken is still thrown below from the hidden ninja's spot.
						if (_NinjaSprite.getVisible() == true)
						{
							_KemuriSprite.setPosition(_NinjaSprite.getPosition());
							CCSequence seq3 = CCSequence.actions(animation_kemu_Act,CCCallFunc.action(this, "fcKemu"));
							_KemuriSprite.setVisible(true);
							SoundEngine.sharedEngine().playEffect(_context,_lngVoiceID.get("pon"));
							_KemuriSprite.runAction(seq3);
						}
						_NinjaSprite.setVisible(false);
						_KageSprite.setVisible(false);
						_NinjaSprite_bunshin.setVisible(false);
						_KageSprite_b.setVisible(false);
						break;	
					case 1:
						_NinjaSprite.setVisible(true);
						_KageSprite.setVisible(true);
						_NinjaSprite_bunshin.setVisible(false);
						_KageSprite_b.setVisible(false);
						// Fire on one in three, 32 design pixels above the ninja; bolArms blocks
						// new moves until fcFire, and the return skips the shuriken.
						if (random.nextInt(3) < 1)
						{
							bolArms = true;
							CGPoint tmpCGP = _NinjaSprite.getPosition();
							_FireSprite.setPosition(CGPoint.make(tmpCGP.x,tmpCGP.y + (32 * _ScaleY)));
							CCSequence seqf = CCSequence.actions(animation_fire_Act,CCCallFunc.action(this, "fcFire"));
							SoundEngine.sharedEngine().playEffect(_context,_lngVoiceID.get("fire"));
							_FireSprite.setVisible(true);
							_FireSprite.runAction(seqf);	
							return;
						}
						break;

						// Values of 5 and up just show the ninja and fall through to a normal
						// throw.
						default:
							_NinjaSprite.setVisible(true);
							_KageSprite.setVisible(true);
							_NinjaSprite_bunshin.setVisible(false);
							_KageSprite_b.setVisible(false);
							break;
					// Shows the clone beside the ninja at the x it just hopped to, then throws as
					// usual.
					case 4:
						SoundEngine.sharedEngine().playEffect(_context,_lngVoiceID.get("sonic"));
						_NinjaSprite.setVisible(true);
						_KageSprite.setVisible(true);
						_NinjaSprite_bunshin.setPosition(Movex * _ScaleX,_NinjaSprite.getPosition().y);
						_NinjaSprite_bunshin.setVisible(true);
						_KageSprite_b.setPosition(Movex * _ScaleX,_NinjaSprite_bunshin.getPosition().y);	
						_KageSprite_b.setVisible(true);
					}
					
					float fDelayT = 0.1f;
					bolNinjaShot = true;
					// bolNinjaShot stays set for the 1 s throw animation plus 0.1 s.
					CCSequence seq = CCSequence.actions(animation_ninja_Act,CCDelayTime.action(fDelayT),CCCallFunc.action(this, "fcNinjaShot"));
					_NinjaSprite.runAction( seq );
					
					// Target ranges in design pixels: x 64..414 and y 164..634, each clamped from
					// below as with Movex.
					x = random.nextInt(415);
					if (x < 64){
						x = 64;
					}
					y = random.nextInt(635);
					if (y < 164){
						y = 164;
					}
					
					// One throw in twenty sends a 1UP instead of a shuriken.
					int up = random.nextInt(20);
					if (up == 0){
						armsMoveUp(x,y,false);
					}else{
						armsMove(x,y,false);
					}
					}	
				}
			}
		}
	}
	
	/**
	 * Launches the shuriken (bolR false) or sends a tapped one back (bolR true). Each path sets
	 * bolArms and keeps the flight in _ArmsAct so that ccTouchesBegan can stop it.
	 */
	public void armsMove(int x,int y,boolean bolR){
		//手裏剣
			if (bolR==false){
				CGPoint cpn = _NinjaSprite.getPosition();
				CCMoveTo mt = CCMoveTo.action(ARMS_SPEED, CGPoint.make(x * _ScaleX,y * _ScaleY));
				CCSpawn csp = CCSpawn.actions(mt,_spAct);
				 
				_ArmsSprite.setPosition(CGPoint.make(cpn.x, cpn.y));
				// Starting at scale 0 is what makes the hitck1..hitck2 scale window a time window.
				// The 0.2 s delay keeps it at 0, out of reach, before it grows.
				_ArmsSprite.setScale(0);
				float fDelayT = 0.2f;
				CCSequence seq = CCSequence.actions(CCDelayTime.action(fDelayT),csp,CCCallFunc.action(this, "fcNinjaArms1"));
				bolArms = true;
				_ArmsAct = _ArmsSprite.runAction(seq);
				_ArmsSprite.setVisible(true);
				SoundEngine.sharedEngine().playEffect(_context,_lngVoiceID.get("swing"));
			}else{
				// The return starts from wherever the shuriken was tapped, since its position is
				// not reset here.
				CCMoveTo mt = CCMoveTo.action(0.3f, CGPoint.make(x * _ScaleX,y * _ScaleY));
				CCSpawn csp = CCSpawn.actions(mt,_spActb);
				float fDelayT = 0.1f;
				CCSequence seq = CCSequence.actions(CCDelayTime.action(fDelayT),csp,CCCallFunc.action(this, "fcNinjaArms2"));
				bolArms = true;
				_ArmsAct = _ArmsSprite.runAction(seq);
				_ArmsSprite.setVisible(true);		
			}
	}
	
	/**
	 * The same flights as armsMove for the 1UP sprite, ending in fcMyUp1 when missed or fcMyUp2
	 * when tapped.
	 */
	public void armsMoveUp(int x,int y,boolean bolR){
			//１UP
			if (bolR==false){
				CGPoint cpn = _NinjaSprite.getPosition();
				CCMoveTo mt = CCMoveTo.action(ARMS_SPEED, CGPoint.make(x * _ScaleX,y * _ScaleY));
				CCSpawn csp = CCSpawn.actions(mt,_spAct);
				 
				_1UpSprite.setPosition(CGPoint.make(cpn.x, cpn.y));
				_1UpSprite.setScale(0);
				float fDelayT = 0.2f;
				CCSequence seq = CCSequence.actions(CCDelayTime.action(fDelayT),csp,CCCallFunc.action(this, "fcMyUp1"));
				bolArms = true;
				_ArmsAct = _1UpSprite.runAction(seq);
				_1UpSprite.setVisible(true);
				SoundEngine.sharedEngine().playEffect(_context,_lngVoiceID.get("swing"));
			}else{
				CCMoveTo mt = CCMoveTo.action(0.3f, CGPoint.make(x * _ScaleX,y * _ScaleY));
				CCSpawn csp = CCSpawn.actions(mt,_spActb);
				float fDelayT = 0.1f;
				CCSequence seq = CCSequence.actions(CCDelayTime.action(fDelayT),csp,CCCallFunc.action(this, "fcMyUp2"));
				bolArms = true;
				_ArmsAct = _1UpSprite.runAction(seq);
				_1UpSprite.setVisible(true);		
			}
	}

	
	public void gameOverDone()
	{
		CCDirector.sharedDirector().replaceScene(TitleLayer.scene(_context));
		
	}

	/**
	 * Returns a stage number in the tens-and-ones form: tens 10..80, ones 1 or 2. For example
	 * draws of 2 and 1 give 30 + 2 = 32.
	 */
	private int getAnotherPoint(){
			int xy = random.nextInt(8);
			xy = ( xy + 1 ) * 10;
			int xy2 = random.nextInt(2);
			xy2 = xy2 + 1;
			
			return xy + xy2;
	}

	 /**
	  * Writes the area under key STAGE plus the slot number in the private PanicNinja preferences;
	  * commit writes at once.
	  */
	 public void setSaveData(int saveNo , Integer i )
	 {
	  SharedPreferences pref = _context.getSharedPreferences("PanicNinja",Context.MODE_PRIVATE);
	  SharedPreferences.Editor e = pref.edit();
	  e.putInt("STAGE" + String.valueOf(saveNo), i);
	  e.commit();
	 }
	 
	 /**
	  * Reads the same key, returning 0 when the slot has never been saved.
	  */
	 public int  getReadData(int saveNo )
	 {
	  SharedPreferences pref = 
	              _context.getSharedPreferences("PanicNinja",Context.MODE_PRIVATE);
	  int intRet = pref.getInt("STAGE" + String.valueOf(saveNo), 0);
	  return intRet;
	 }
}
