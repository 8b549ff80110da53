/*
 * Builds the save-slot menu scene: a background layer with two text lines and, above it, a layer
 * of menu buttons for three saved games plus about, help and reset buttons. The base layer's
 * constructor fills the static screen size, scale factors and context, which the top layer and its
 * callbacks then read, so the base layer must be built first. Saved progress is read from and
 * written to shared preferences under per-slot keys. Touching a slot starts play at the stage
 * derived from its saved value; touching a reset button writes zero and rebuilds this scene so the
 * labels refresh.
 */
package pelnerel.game.panic.ninja;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class GameMenuLayer extends CCLayer {

	public static final int kTagMenu = 1;
	public static final int kTagMenuSub = 2;
	/**
	 * winSize, the two scale factors and _context are static so that LayerTop and its menu
	 * callbacks can use the values set by the GameMenuLayer constructor.
	 */
	static CGSize winSize;
	/**
	 * Z order for the background sprite; it stays 0, so the background draws beneath the labels at
	 * z 1.
	 */
	static int no0fSprirte = 0;
	static boolean _bolLoadOK = false;
	static Context _context;
	/**
	 * Holds the tag of the last pressed slot button, or the slot number 1 to 3 after a reset
	 * button.
	 */
	static int _intMenuSelected = 1;
	static int _intTop = 0;
	/**
	 * Saved stage values for slots 1 to 3; index 0 is slot 1, filled by each LayerTop
	 * construction.
	 */
	static int[] _saveNo;
	static CCLabel _label;
	static CCLabel _label2;
	static float _ScaleX;
	static float _ScaleY;

	/**
	 * Holds the director's animation interval, the time per frame in seconds, read once when the
	 * class loads.
	 */
	protected static final float FPS = (float)CCDirector.sharedDirector()
			.getAnimationInterval();
	CCSprite bgSprite;

	CCSprite faceSprite;
	CCAnimate faceAnimate;


	public static CCScene scene(Context context)
	{
		// Tag 2 and user data false mark this scene; checkBackKey switches to the title only once
		// the running scene's user data becomes true.
		CCScene scene = CCScene.node();
        scene.setTag(2);
        scene.setUserData(false);
        GameMenuLayer layer = new GameMenuLayer(ccColor4B.ccc4(255, 255, 255, 255), context);
        scene.addChild(layer, 0);
        
        // LayerTop is created after the base layer so the static size and scale fields are already
        // set; its z of 1 puts the buttons above the background.
        LayerTop lt = new LayerTop();
        scene.addChild(lt, 1);
        
		return scene;
	}
	
	public CCLabel getLabel()
	{
		return _label;
	}

	protected GameMenuLayer(ccColor4B color, Context context) {

		this.setIsTouchEnabled(true);

		_context = context;
		winSize = CCDirector.sharedDirector().displaySize();

		bgSprite = new CCSprite();
		 bgSprite.setTexture(CCSprite.sprite("back1s.jpg").getTexture());

		// The background shows a 480x800 region of the texture starting at (100, 200), so 480x800
		// is the design resolution that every scaled offset in this file assumes.
		CGRect bgrect = CGRect.make(100, 200, 480, 800);
		bgSprite.setTextureRect(bgrect);
		// Scale is display size divided by the design size, e.g. a 720x1280 display gives 1.5 and
		// 1.6.
		_ScaleX = winSize.width / bgSprite.getBoundingBox().size.width;
		_ScaleY = winSize.height / bgSprite.getBoundingBox().size.height;

		bgSprite.setScaleX(_ScaleX);
		bgSprite.setScaleY(_ScaleY);

		bgSprite.setPosition(CGPoint.make(winSize.width / 2,
				winSize.height / 2));

		addChild(bgSprite, no0fSprirte);

		String strMenuMes1 =context.getString(R.string.menu_message1);
		String strMenuMes2 =context.getString(R.string.menu_message2);
		_label = CCLabel.makeLabel(strMenuMes1, "DroidSans", 24);
		_label.setColor(ccColor3B.ccWHITE);
		// The two text lines sit 32 and 64 design pixels below the top edge, scaled to the
		// display.
		_label.setPosition(winSize.width / 2,
				winSize.height - 32 * _ScaleY);
		_label.setScaleX(_ScaleX);
		_label.setScaleY(_ScaleY);
		addChild(_label, 1);		
		
		_label2 = CCLabel.makeLabel(strMenuMes2, "DroidSans", 24);
		_label2.setColor(ccColor3B.ccWHITE);
		_label2.setPosition(winSize.width / 2,
				winSize.height - 64 * _ScaleY);
		_label2.setScaleX(_ScaleX);
		_label2.setScaleY(_ScaleY);
		addChild(_label2, 1);	
		
		
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		return true;
			
		
	}

	@Override
	public void onEnter() {
		super.onEnter();
		// Sound is paused whenever this scene becomes active.
		SoundEngine.sharedEngine().pauseSound();
		// Polls every half second; onExit removes this schedule so the polling stops when the
		// layer leaves the stage.
		this.schedule("checkBackKey", 0.5f);

	}

	@Override
	public void onExit() {
		super.onExit();
		this.unschedule("checkBackKey");
	}


	public void checkBackKey(float dt){
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
	        
		// The cast assumes the running scene's user data is a Boolean, as set in scene().
		if((Boolean)scene.getUserData()){
			CCDirector.sharedDirector().replaceScene(TitleLayer.scene(_context));
		}
		
	}

	
	/**
	 * Top layer that owns the menu buttons and the labels showing each slot's difficulty and stage
	 * number.
	 */
	static class LayerTop extends CCLayer {
		CGPoint centeredMenu;
		boolean alignedH;

		public void alignMenusV(int intTagId) {
			// Looks up the menu by tag, moves it up by 10 scaled pixels, then lets the menu stack
			// its items vertically.
			CCMenu menu = (CCMenu) this.getChildByTag(intTagId);
			CGPoint p1 = menu.getPositionRef();
			menu.setPosition(CGPoint.ccpAdd(p1,CGPoint.ccp(0, 10*_ScaleY)));
			menu.alignItemsVertically();
		}


		
		public LayerTop() {

			this.setIsTouchEnabled(true);
			_saveNo = new int[3];
	

			CCMenuItemImage item1 = CCMenuItemImage.item(
					"menu.png", "menu_selected.png", this,
					"menuCallbackBack");
			item1.setTag(1);
			// Slot buttons sit at design heights 652, 514 and 376, and the about button at 238,
			// each multiplied by _ScaleY.
			item1.setPosition(CGPoint.make(winSize.width / 2, 652*_ScaleY));
			
			// A slot with no saved value reads as 0.
			_saveNo [0] = getReadData(1);
			
			CCMenuItemImage item2 = CCMenuItemImage.item(
					"menu.png", "menu_selected.png", this,
					"menuCallbackBack");
			item2.setTag(2);
			item2.setPosition(CGPoint.make(winSize.width / 2, 514*_ScaleY));
			
			_saveNo [1] = getReadData(2);
			
			CCMenuItemImage item3 = CCMenuItemImage.item(
					"menu.png", "menu_selected.png", this,
					"menuCallbackBack");
			item3.setTag(3);
			item3.setPosition(CGPoint.make(winSize.width / 2, 376*_ScaleY));
			
			_saveNo [2] = getReadData(3);
			
			CCMenuItemImage item4 = CCMenuItemImage.item(
					"menu_about.png", "menu_about_selected.png", this,
					"menuCallbackBack");
			item4.setTag(4);
			item4.setPosition(CGPoint.make(winSize.width / 2, 238*_ScaleY));

			
			// dust buttons (tags 5-7) reset save slots 1-3, shown only once cleared
			CCMenuItemImage itemD1 = CCMenuItemImage.item(
					"dust.png", "dust_selected.png", this,
					"menuCallbackBackD");
			itemD1.setTag(5);
			// Reset and help buttons sit 138 design pixels right of centre, level with the rows of
			// the buttons beside them.
			itemD1.setPosition(CGPoint.make(winSize.width / 2 +(138*_ScaleX),652*_ScaleY));
			// A slot's reset button is visible only when its CLEAR value is above 0.
			if (getReadDataC(1)>0){
				itemD1.setVisible(true);
			}else{
				itemD1.setVisible(false);		
			}
			
			CCMenuItemImage itemD2 = CCMenuItemImage.item(
					"dust.png", "dust_selected.png", this,
					"menuCallbackBackD");
			itemD2.setTag(6);
			itemD2.setPosition(CGPoint.make(winSize.width / 2 +(138*_ScaleX),514*_ScaleY));
			if (getReadDataC(2)>0){
				itemD2.setVisible(true);
			}else{
				itemD2.setVisible(false);		
			}
			
			CCMenuItemImage itemD3 = CCMenuItemImage.item(
					"dust.png", "dust_selected.png", this,
					"menuCallbackBackD");
			itemD3.setTag(7);
			itemD3.setPosition(CGPoint.make(winSize.width / 2 +(138*_ScaleX),376*_ScaleY));
			if (getReadDataC(3)>0){
				itemD3.setVisible(true);
			}else{
				itemD3.setVisible(false);		
			}
			
			CCMenuItemImage itemH = CCMenuItemImage.item(
					"menu_help.png", "menu_help_selected.png", this,
					"menuCallbackBack");
			itemH.setTag(8);
			itemH.setPosition(CGPoint.make(winSize.width / 2 +(138*_ScaleX),238*_ScaleY));
			
			
			item1.setScaleX(_ScaleX);
			item1.setScaleY(_ScaleY);
			item2.setScaleX(_ScaleX);
			item2.setScaleY(_ScaleY);
			item3.setScaleX(_ScaleX);
			item3.setScaleY(_ScaleY);
			item4.setScaleX(_ScaleX);
			item4.setScaleY(_ScaleY);
			
			itemD1.setScaleX(_ScaleX);
			itemD1.setScaleY(_ScaleY);


			itemD2.setScaleX(_ScaleX);
			itemD2.setScaleY(_ScaleY);

			itemD3.setScaleX(_ScaleX);
			itemD3.setScaleY(_ScaleY);
			
			itemH.setScaleX(_ScaleX);
			itemH.setScaleY(_ScaleY);

			
			CCMenu menu = CCMenu.menu();
			
			menu.addChild(item1);
			menu.addChild(item2);
			menu.addChild(item3);
			menu.addChild(item4);
			
			menu.addChild(itemD1);
			menu.addChild(itemD2);
			menu.addChild(itemD3);
			
			menu.addChild(itemH);
			
			menu.setTag(kTagMenu);
			// With the menu at the origin, each item's position is taken as screen coordinates.
			menu.setPosition(CGPoint.make(0, 0));
			
			addChild(menu,100);

			alignedH = false;
			
			CCMenu menu1 = (CCMenu) this.getChildByTag(kTagMenu);
			CGPoint p1 = menu1.getChildByTag(1).getPosition();
			
			CCLabel cl = CCLabel.makeLabel("Easy", "DroidSans",
					24);
			cl.setColor(ccColor3B.ccWHITE);
			// Difficulty names sit 32 scaled pixels right of and above each slot button's centre.
			cl.setPosition(CGPoint.ccpAdd(p1,CGPoint.ccp(32*_ScaleX, 32*_ScaleY)));
			cl.setScaleX(_ScaleX);
			cl.setScaleY(_ScaleY);
			addChild(cl, 101);
			
			
			
			// The shown number is the saved value plus one, so a fresh slot with 0 saved displays
			// 1.
			cl = CCLabel.makeLabel(String.valueOf(_saveNo[0]+1), "DroidSans",
					24);
			cl.setColor(ccColor3B.ccWHITE);
			cl.setPosition(CGPoint.ccpAdd(p1,CGPoint.ccp(32*_ScaleX, 0)));
			cl.setScaleX(_ScaleX);
			cl.setScaleY(_ScaleY);
			addChild(cl, 101);
			
			
			CGPoint p2 = menu1.getChildByTag(2).getPosition();			
			cl = CCLabel.makeLabel("Normal", "DroidSans",
					24);
			cl.setColor(ccColor3B.ccWHITE);
			cl.setPosition(CGPoint.ccpAdd(p2,CGPoint.ccp(32*_ScaleX, 32*_ScaleY)));
			cl.setScaleX(_ScaleX);
			cl.setScaleY(_ScaleY);
			addChild(cl, 101);

			
			
			cl = CCLabel.makeLabel(String.valueOf(_saveNo[1]+1), "DroidSans",
					24);
			cl.setColor(ccColor3B.ccWHITE);
			cl.setPosition(CGPoint.ccpAdd(p2,CGPoint.ccp(32*_ScaleX, 0)));
			cl.setScaleX(_ScaleX);
			cl.setScaleY(_ScaleY);
			addChild(cl, 101);
			
			
			CGPoint p3 = menu1.getChildByTag(3).getPosition();			
			cl = CCLabel.makeLabel("Hard", "DroidSans",
					24);
			cl.setColor(ccColor3B.ccWHITE);
			cl.setPosition(CGPoint.ccpAdd(p3,CGPoint.ccp(32*_ScaleX, 32*_ScaleY)));
			cl.setScaleX(_ScaleX);
			cl.setScaleY(_ScaleY);
			addChild(cl, 101);

			
			
			cl = CCLabel.makeLabel(String.valueOf(_saveNo[2]+1), "DroidSans",
					24);
			cl.setColor(ccColor3B.ccWHITE);
			cl.setPosition(CGPoint.ccpAdd(p3,CGPoint.ccp(32*_ScaleX, 0)));
			cl.setScaleX(_ScaleX);
			cl.setScaleY(_ScaleY);
			addChild(cl, 101);
			
			
		}

		public void menuCallNothing(Object sender) {

		}
		
		public void menuCallbackBack(Object sender) {
			
			
			CCMenuItem item = (CCMenuItem) sender;
			// Tags 4 and 8 open the about and help scenes; any other tag reaching here is a slot,
			// 1 to 3.
			_intMenuSelected = item.getTag();

			if(_intMenuSelected == 4){

				CCDirector.sharedDirector().replaceScene(
						GameLicense.scene(_context));
				
			
			} else if(_intMenuSelected == 8){

				CCDirector.sharedDirector().replaceScene(
						GameHelp.scene(_context));
				
			
			}else {
			
			// stage number encodes the saved progress as (level)*10 + 1
			int intStage = _saveNo[_intMenuSelected -1];
			// For example a saved value of 2 gives (2 + 1) * 10 + 1 = 31.
			intStage = (intStage +1)*10+1;	
				
			
			// The slot number is passed on as the last argument, along with the derived stage.
			CCDirector.sharedDirector().replaceScene(
					GamePlayLayer.scene(_context, intStage, 3, 0,_intMenuSelected));
			
			
			
			
			}
			
			
		}


		public void menuCallbackBackD(Object sender) {
			
			
			CCMenuItem item = (CCMenuItem) sender;
			// Reset tags 5 to 7 map to slots 1 to 3, e.g. tag 6 minus 4 gives slot 2.
			_intMenuSelected = item.getTag() -4;
					
				// Only the STAGE key is zeroed; CLEAR is left as it was, so that slot's reset
				// button keeps its visibility.
				setSaveData(_intMenuSelected, 0);
				// Rebuilding the whole scene re-reads preferences so the slot label shows the
				// reset value.
				CCDirector.sharedDirector().replaceScene(
						GameMenuLayer.scene(_context));
			
		}



		/**
		 * Writes slot saveNo's stage under key STAGE plus the slot number in the PanicNinja
		 * preferences; commit writes it before returning.
		 */
		public void setSaveData(int saveNo, Integer i) {
				SharedPreferences pref = _context.getSharedPreferences("PanicNinja",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor e = pref.edit();
				e.putInt("STAGE" + String.valueOf(saveNo), i);
				e.commit();

			}

		/**
		 * Reads the saved stage for a slot, defaulting to 0 when the key is absent.
		 */
		public int getReadData(int saveNo){
				
		
				SharedPreferences pref = _context.getSharedPreferences("PanicNinja",
						Context.MODE_PRIVATE);
				int intRet = pref.getInt("STAGE" + String.valueOf(saveNo), 0);
				return intRet;

			}
		
		/**
		 * Reads the slot's CLEAR value, 0 when absent, which only gates the reset button's
		 * visibility.
		 */
		public int getReadDataC(int saveNo){
			
			
			SharedPreferences pref = _context.getSharedPreferences("PanicNinja",
					Context.MODE_PRIVATE);
			int intRet = pref.getInt("CLEAR" + String.valueOf(saveNo), 0);
			return intRet;

		}
	
	}

}
