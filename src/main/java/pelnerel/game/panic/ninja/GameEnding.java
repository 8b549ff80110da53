/*
 * Shows the result screen after a stage. The constructor picks a sound effect, two message strings
 * and a character image from the stage number, then stacks background, character, frame and two
 * labels by z-order. Touches are ignored until mySleep, which runs once two seconds after onEnter,
 * sets the touch flag. A touch then starts the next stage through forGame, or for stage 84 records
 * a clear in SharedPreferences and moves to the credits. Stage, HP, score and save slot are kept
 * in static fields so that forGame can pass them on to the next play scene.
 */
package pelnerel.game.panic.ninja;

import android.content.Context;
import android.content.SharedPreferences;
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

public class GameEnding extends CCColorLayer
{
	CCSprite bgSprite;
	CCSprite menuSprite;
	CCSprite wakuSprite;
	
	static final int no0fSprite = 0;
	static final int no1fSprite = 1;
	static final int no2fSprite = 2;
	static final int no3fSprite = 3;
	static final int no4fSprite = 4;
	/**
	 * Static gate read by ccTouchesEnded; only mySleep sets it to true.
	 */
	static boolean bolTouchOK;
	
	protected CCLabel _label1;
	protected CCLabel _label2;
	
	static float _ScaleX;
	static float _ScaleY;
	
    /**
     * Static copies of the constructor arguments. Each new GameEnding overwrites them, and
     * forGame, ccTouchesEnded and mySleep read them back.
     */
    static int _stageNo;
    static int _hp;
    static int _totalScore;
    static int _saveNo;
    
	private Context _context;
	
	/**
	 * Builds a tagged scene with user data false around a new layer, and passes the four ints to
	 * the constructor unchanged.
	 */
	public static CCScene scene(Context context, int StageNo, int hp, int Score, int saveNo)
	{
		CCScene scene = CCScene.node();
		scene.setTag(5);
		scene.setUserData(false);
		
		CCColorLayer layer = new GameEnding(ccColor4B.ccc4(255, 255, 255, 255), context, StageNo, hp, Score, saveNo);
	        scene.addChild(layer);
		return scene;
	}

	protected GameEnding(ccColor4B color, Context context, int stageNo, int hp, int Score, int saveNo)
	{
		super(color);
        setIsTouchEnabled(true);
        _context = context;

        _stageNo = stageNo;
        _hp = hp;
        _totalScore = Score;
        _saveNo = saveNo;
        
	    CGSize winSize = CCDirector.sharedDirector().displaySize();
        
	    bgSprite = new CCSprite();
        bgSprite.setTexture(CCSprite.sprite("back1s.jpg").getTexture());

        // The source rect starts at (100,200) inside the background image rather than at the
        // origin. Its 480x800 size is what the scale factors below divide into.
        CGRect bgrect = CGRect.make(100, 200, 480, 800);
        bgSprite.setTextureRect(bgrect);
        
        // The bounding box is still unscaled here, so a 720x1280 display gives _ScaleX 1.5 and
        // _ScaleY 1.6. The character and frame sprites reuse these factors.
        _ScaleX = winSize.width/bgSprite.getBoundingBox().size.width;
        _ScaleY = winSize.height/bgSprite.getBoundingBox().size.height;
        bgSprite.setScaleX(_ScaleX);
        bgSprite.setScaleY(_ScaleY);
        
        bgSprite.setPosition(CGPoint.make(winSize.width/2, winSize.height/2));
        addChild(bgSprite,no0fSprite);
		
        menuSprite = new CCSprite();
        String strMessage1;
        String strMessage2;

        // Stages 14 to 74, in steps of ten, each get their own pair of message strings but the
        // same sound and character image. Any stage number not matched by the branches falls to
        // the final else and gets the generic messages.
        if(_stageNo == 14) {
        	SoundEngine.sharedEngine().playEffect(_context, R.raw.akutou_08_boss_nuuo);

        	strMessage1 = context.getString(R.string.GameEnd_mes1_1);
	        strMessage2 = context.getString(R.string.GameEnd_mes1_2);

	        menuSprite.setTexture(CCSprite.sprite("ninjaf.png").getTexture());
        }
        else if(_stageNo == 24) {
        	SoundEngine.sharedEngine().playEffect(_context, R.raw.akutou_08_boss_nuuo);

        	strMessage1 = context.getString(R.string.GameEnd_mes2_1);
	        strMessage2 = context.getString(R.string.GameEnd_mes2_2);

	        menuSprite.setTexture(CCSprite.sprite("ninjaf.png").getTexture());
        }
        else if(_stageNo == 34) {
        	SoundEngine.sharedEngine().playEffect(_context, R.raw.akutou_08_boss_nuuo);

        	strMessage1 = context.getString(R.string.GameEnd_mes3_1);
	        strMessage2 = context.getString(R.string.GameEnd_mes3_2);

	        menuSprite.setTexture(CCSprite.sprite("ninjaf.png").getTexture());
        }
        else if(_stageNo == 44) {
        	SoundEngine.sharedEngine().playEffect(_context, R.raw.akutou_08_boss_nuuo);

        	strMessage1 = context.getString(R.string.GameEnd_mes4_1);
	        strMessage2 = context.getString(R.string.GameEnd_mes4_2);

	        menuSprite.setTexture(CCSprite.sprite("ninjaf.png").getTexture());
        }
        else if(_stageNo == 54) {
        	SoundEngine.sharedEngine().playEffect(_context, R.raw.akutou_08_boss_nuuo);

        	strMessage1 = context.getString(R.string.GameEnd_mes5_1);
	        strMessage2 = context.getString(R.string.GameEnd_mes5_2);

	        menuSprite.setTexture(CCSprite.sprite("ninjaf.png").getTexture());
        }
        else if(_stageNo == 64) {
        	SoundEngine.sharedEngine().playEffect(_context, R.raw.akutou_08_boss_nuuo);

        	strMessage1 = context.getString(R.string.GameEnd_mes6_1);
	        strMessage2 = context.getString(R.string.GameEnd_mes6_2);

	        menuSprite.setTexture(CCSprite.sprite("ninjaf.png").getTexture());
        }
        else if(_stageNo == 74) {
        	SoundEngine.sharedEngine().playEffect(_context, R.raw.akutou_08_boss_nuuo);

        	strMessage1 = context.getString(R.string.GameEnd_mes7_1);
	        strMessage2 = context.getString(R.string.GameEnd_mes7_2);

	        menuSprite.setTexture(CCSprite.sprite("ninjaf.png").getTexture());
        }
        else if(_stageNo == 84) {
	        // Stage 84 swaps the background texture, so the texture rect has to be set again after
	        // setTexture. It also plays a different sound and uses a different character image.
	        bgSprite.setTexture(CCSprite.sprite("back8s.jpg").getTexture());

	        CGRect bgrect2 = CGRect.make(100, 200, 480, 800);
	        bgSprite.setTextureRect(bgrect2);
	        
        	SoundEngine.sharedEngine().playEffect(_context, R.raw.akutou_12_boss_aitee);

        	strMessage1 = context.getString(R.string.GameEnd_clear1);
	        strMessage2 = context.getString(R.string.GameEnd_clear2);

	        menuSprite.setTexture(CCSprite.sprite("ninnaki.png").getTexture());
        }
        else
        {
        	SoundEngine.sharedEngine().playEffect(_context, R.raw.akutou_08_boss_nuuo);

	        strMessage1 = context.getString(R.string.GameEnd_mes1);
	        strMessage2 = context.getString(R.string.GameEnd_mes2);

	        menuSprite.setTexture(CCSprite.sprite("ninjaf.png").getTexture());
        }
        
        // The character and frame sprites share the 480x800 rect, the background's scale factors
        // and the screen centre, so all three layers line up on any display.
        CGRect menuRect = CGRect.make(0, 0, 480, 800);
        menuSprite.setTextureRect(menuRect);
        
        menuSprite.setScaleX(_ScaleX);
        menuSprite.setScaleY(_ScaleY);
        menuSprite.setPosition(CGPoint.make(winSize.width/2, winSize.height/2));
        
        addChild(menuSprite,no1fSprite);
        
        wakuSprite = new CCSprite();
        wakuSprite.setTexture(CCSprite.sprite("waku.png").getTexture());
        CGRect wakuRect = CGRect.make(0, 0, 480, 800);
        wakuSprite.setTextureRect(wakuRect);
        
        wakuSprite.setScaleX(_ScaleX);
        wakuSprite.setScaleY(_ScaleY);
        
        wakuSprite.setPosition(CGPoint.make(winSize.width/2, winSize.height/2));
        addChild(wakuSprite,no2fSprite);
        
        _label1 = CCLabel.makeLabel(strMessage1, "DroidSans", 24);
        _label1.setColor(ccColor3B.ccWHITE);

        // position the label on the center of the screen
        _label1.setPosition(winSize.width /2, (winSize.height /2) );
        _label1.setScaleX(_ScaleX);
        _label1.setScaleY(_ScaleY);
        addChild(_label1,no3fSprite);
        
        _label2 = CCLabel.makeLabel(strMessage2, "DroidSans", 24);
        _label2.setColor(ccColor3B.ccWHITE);

        // position the label below the center of the screen
        _label2.setPosition(winSize.width /2, (winSize.height /2) -50*_ScaleY);
        _label2.setScaleX(_ScaleX);
        _label2.setScaleY(_ScaleY);
        addChild(_label2,no3fSprite);
        
        // bolTouchOK is static, so it must be reset here; otherwise a true value left by an
        // earlier ending screen would let touches through at once.
        bolTouchOK = false;
	}
	
	/**
	 * Each branch works out to stageNo + 1, except when stageNo minus that branch's base (10, 20,
	 * ... 70) equals 4, which jumps to the first stage of the next group. For example, 12 gives
	 * 13, 14 gives 21 and 74 gives 81. Values below 10 also take the first branch, so 4 gives 5.
	 * From 80 upward the result is always stageNo + 1, but ccTouchesEnded sends stage 84 to the
	 * credits instead of here.
	 */
	public void forGame() {
		
		int nextStage = 0;
		
		// after the fourth stage of a world, go on to the first stage of the next world
		if(_stageNo < 20) {
			if(_stageNo -10 != 4) {
				nextStage = 10 + 1 +(_stageNo -10);
			}
			else {
				nextStage = 21;
			}
		}
		else if(_stageNo < 30) {
			if(_stageNo -20 != 4) {
				nextStage = 20 + 1 +(_stageNo -20);
			}
			else {
				nextStage = 31;
			}
		}
		else if(_stageNo < 40) {
			if(_stageNo -30 != 4) {
				nextStage = 30 + 1 +(_stageNo -30);
			}
			else {
				nextStage = 41;
			}
		}
		else if(_stageNo < 50) {
			if(_stageNo -40 != 4) {
				nextStage = 40 + 1 +(_stageNo -40);
			}
			else {
				nextStage = 51;
			}
		}
		else if(_stageNo < 60) {
			if(_stageNo -50 != 4) {
				nextStage = 50 + 1 +(_stageNo -50);
			}
			else {
				nextStage = 61;
			}
		}
		else if(_stageNo < 70) {
			if(_stageNo -60 != 4) {
				nextStage = 60 + 1 +(_stageNo -60);
			}
			else {
				nextStage = 71;
			}
		}
		else if(_stageNo < 80) {
			if(_stageNo -70 != 4) {
				nextStage = 70 + 1 +(_stageNo -70);
			}
			else {
				nextStage = 81;
			}
		}
		else {
			nextStage = 80 + 1 +(_stageNo -80);
		}
		
		// The carried HP, score and save slot go to the next play scene unchanged.
		CCDirector.sharedDirector().replaceScene(GamePlayLayer.scene(_context, nextStage, _hp, _totalScore, _saveNo));
	}

	public void forMenu() {
		CCDirector.sharedDirector().replaceScene(GameMenuLayer.scene(_context));
	}
	public void forTitle() {
		CCDirector.sharedDirector().replaceScene(TitleLayer.scene(_context));
	}
	public void forEndCredits() {
		CCDirector.sharedDirector().replaceScene(GameEndCredits.scene(_context));
	}

	/**
	 * Touches are reported as handled even while bolTouchOK is false, so early taps do nothing.
	 * For stage 84 the clear count is written before the scene changes.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		if (bolTouchOK) {
    		if (_stageNo != 84) {
    			forGame();	
    		}
    		else {
    			setSaveDataC(_saveNo);
    			forEndCredits();
    		}
    	}
    	return true;
    }
	
    /**
     * Sound is paused on entry, and the two-second schedule delays accepting touches.
     */
    @Override
  	public void onEnter()
  	{
  		super.onEnter();
    	SoundEngine.sharedEngine().pauseSound();
    	schedule("mySleep", 2);
  	}
    
    /**
     * Unscheduling first makes this run once per entry rather than every two seconds. For stage 84
     * it hides the character sprite and plays a fade-out effect before touches are accepted.
     */
    public void mySleep(float dt)
    {
    	unschedule("mySleep");
    	if (_stageNo == 84) {
			menuSprite.setVisible(false);
   			SoundEngine.sharedEngine().playEffect(_context, R.raw.tm2_fadeout000);
		}
    	bolTouchOK = true;	
    }
    
	/**
	 * Reads, increments and writes the clear counter under the key CLEAR plus the slot number, so
	 * slot 2 uses CLEAR2. With no stored value the read gives 0, so the first clear writes 1.
	 * commit writes synchronously, before forEndCredits switches scenes.
	 */
	public void setSaveDataC(int saveNo) {

		int wkClearCount = getReadDataC(saveNo);
		wkClearCount = wkClearCount + 1;
        
		SharedPreferences pref = _context.getSharedPreferences("PanicNinja", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = pref.edit();
		
		e.putInt("CLEAR" + String.valueOf(saveNo), wkClearCount);//キー(名前), 変数(値)
		e.commit();
	}
	
	/**
	 * Returns 0 when no count has been stored for the slot yet.
	 */
	public int getReadDataC(int saveNo) {
        
		SharedPreferences pref = _context.getSharedPreferences("PanicNinja", Context.MODE_PRIVATE);
		int intRet = pref.getInt("CLEAR" + String.valueOf(saveNo), 0);
	
		return intRet;
		
	}

}
