/*
 * Hosts the game by filling a layout container with a cocos2d GL surface view, placing a banner ad
 * in a second container, configuring the shared director and starting on the title scene. Scenes
 * are told apart by their tag. The back key either opens a confirmation dialog or sets the running
 * scene's user data to true, which that scene polls for itself. Lifecycle callbacks pause and
 * resume the ad, the director and, for scenes tagged 3 or 25, the sound engine, with the static
 * _notFirst flag skipping the sound resume on the first start.
 */
package pelnerel.game.panic.ninja;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;

public class MainActivity extends Activity {
	public final static String TAG = "myTag";
	/**
	 * Static and set in onCreate from the director; the dialogs read their strings through it.
	 */
	static Context _context;
	private CCGLSurfaceView mGLSurfaceView;
	
	// 広告用
	AdView adView;
	FrameLayout layout_ad;
	
	static TextView _tv1;
	
	/**
	 * Static, so it survives activity recreation within the process until onDestroy clears it.
	 */
	static boolean _notFirst = false;
	
	
	@Override	
	public void onCreate(Bundle savedInstanceState) {

		// フルスクリーンにする
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to come before setContentView below, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_main);
		
		// my View初期化
		FrameLayout flcontainer = this.findViewById(R.id.flCcontainer1);
		// The GL view is created in code and added to the container that comes from the layout.
		mGLSurfaceView = new CCGLSurfaceView(this);
		flcontainer.addView(mGLSurfaceView);
		
		adView = new AdView( this );
		 
		// 広告のユニットIDを設定します。
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000"); 
		 
		// サイズの設定
		adView.setAdSize(AdSize.BANNER);
		 
		// レイアウトに広告を設置
		layout_ad = this.findViewById(R.id.layout_ad);
		
		layout_ad.addView(adView);
		
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		// GLSurfaceViewの設定
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);

		// setting
		CCDirector.sharedDirector().setDisplayFPS(false);
		// Set before any scene is built, because TitleLayer and GameiStage read this interval into
		// their static FPS when they are first used.
		CCDirector.sharedDirector().setAnimationInterval(1 / 60.0f);
		
		_context =  CCDirector.sharedDirector().getActivity();

		
    	// タイトル画面表示
		CCDirector.sharedDirector().runWithScene(TitleLayer.scene(_context));		
		
	}

	// オプションメニュー設定
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.activity_main, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// 選択されたアイテムの ID から処理を判別
	    switch (item.getItemId()) {
	        // Shows the how-to dialog; OK has no listener, so it only closes the dialog.
	        case R.id.menu_dialog1:
	            // ダイアログ表示
	        	new AlertDialog.Builder(this)
	            	.setTitle(_context.getString(R.string.dialog_howto))
	                .setMessage(_context.getString(R.string.dialog_howto_mes))
	                .setPositiveButton("OK", null)
	                .show();
	            break;
	        // finish() ends the activity, and the switch then leaves through default.
	        case R.id.menu_dialog2:
	        	// アプリ終了
	        	finish();
	        default:
	            break;
	        }
	    // Every item, including unknown ones, is reported as handled.
	    return true;
	}

	// BACKキーイベント
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// Back is always consumed, so Android never closes the activity by itself. Tag 1 asks
		// about quitting, tag 3 asks through dialog 3, and tags 2, 7 and 8 set the scene's user
		// data to true for that scene's own poll. Other tags fall through with no action.
		if(keycode == KeyEvent.KEYCODE_BACK){			
			CCScene scene = CCDirector.sharedDirector().getRunningScene();
			switch(scene.getTag()){				
				case 1://タイトル画面
					showDialog(0);
					break;
				case 2:
					scene.setUserData(true);
					break;
				case 3:
					showDialog(3);
					break;
				case 7:
					scene.setUserData(true);
					break;
				case 8:
					scene.setUserData(true);
					break;
			}
			return true;
		}

		return false;
	}
 
    
    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog;
        
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        
        switch (id) {
        //終了時のダイヤログ
        case 0:
            alertDialogBuilder
            	.setMessage(_context.getString(R.string.dialog1_mes))
            	.setCancelable(false)
                .setPositiveButton(_context.getString(R.string.dialog1_yes), new DialogInterface.OnClickListener() {
                	public void onClick(DialogInterface dialog, int id) {                		
                		// Yes on the quit dialog finishes the activity, which leads to onDestroy's
                		// cleanup.
                		finish();                                                               
                    }
                })
                .setNegativeButton(_context.getString(R.string.dialog1_no), new DialogInterface.OnClickListener() {
                	public void onClick(DialogInterface dialog, int id) {
                	}
                });

            	dialog = alertDialogBuilder.create();
                
            break;
        case 3:
            alertDialogBuilder
            	.setMessage(_context.getString(R.string.dialog2_mes))
            	.setCancelable(false)
                .setPositiveButton(_context.getString(R.string.dialog2_yes),new DialogInterface.OnClickListener() {
                	public void onClick(DialogInterface dialog, int id) {                		
                		// Sets the flag on whichever scene is running when Yes is pressed, the
                		// same signal the back key sets directly for tags 2, 7 and 8.
                		CCScene scene = CCDirector.sharedDirector().getRunningScene();
                		scene.setUserData(true);  
                    }
                })
                .setNegativeButton(_context.getString(R.string.dialog2_no), new DialogInterface.OnClickListener() {
                	public void onClick(DialogInterface dialog, int id) {
                	}
                });

            	dialog = alertDialogBuilder.create();
        	break;
    	default:
    		// Unknown ids produce no dialog.
    		dialog =null;
    		break;
        }
        
        return dialog;
        
    }    

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first onResume directly follows onCreate, where no sound needs resuming, so it only
		// sets the flag. Later resumes restart sound just for tags 3 and 25, the scenes whose
		// sound onPause paused.
		if(_notFirst){
			switch(CCDirector.sharedDirector().getRunningScene().getTag()){
				case 3:
				case 25:
					SoundEngine.sharedEngine().resumeSound();
					break;
			}
		}else{
			_notFirst = true;
		}
		
		CCDirector.sharedDirector().resume();
		adView.resume();
		
	}

	@Override
	public void onPause() {
		// Mirrors onResume: the ad first, then sound for tags 3 and 25 once past the first start,
		// then the director.
		adView.pause();
		super.onPause();
		if(_notFirst){
			switch(CCDirector.sharedDirector().getRunningScene().getTag()){
				case 3:
				case 25:
					SoundEngine.sharedEngine().pauseSound();
					break;
			}
		}		
		CCDirector.sharedDirector().pause();
	}

	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
		// Reset so that a new activity in the same process treats its first resume as the first;
		// the sound engine and director are released after it.
		_notFirst = false;
		SoundEngine.sharedEngine().realesAllSounds();
		SoundEngine.sharedEngine().realesAllEffects();
		SoundEngine.purgeSharedEngine();
		CCDirector.sharedDirector().end();
	}

}
