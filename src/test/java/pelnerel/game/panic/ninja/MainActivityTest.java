/*
 * Checks what MainActivity sets up at launch and how its options menu and back key act.
 * GameTestCase starts the activity before each test, so the title scene (tag 1) is already
 * running.
 */
package pelnerel.game.panic.ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends GameTestCase {

	@Test
	public void startsFullScreenWithTheTitle() {
		assertEquals(1, scene().getTag());
		// FLAG_FULLSCREEN is one bit among the window flags, so it is masked out rather than
		// compared.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		TitleLayer title = layer(TitleLayer.class);
		assertEquals(activity.getString(R.string.title_message1), title._label1.getString());
		assertEquals(activity.getString(R.string.title_message2), title._label2.getString());
		assertEquals(activity.getString(R.string.title_message3), title._label3.getString());
		// The ad banner and the GL view sit in separate containers, and each test checks the first
		// child.
		FrameLayout ad = activity.findViewById(R.id.layout_ad);
		assertTrue(ad.getChildAt(0) instanceof AdView);
		assertTrue(glView() instanceof org.cocos2d.opengl.CCGLSurfaceView);
	}

	@Test
	public void optionsMenuShowsHowToPlayAndExits() {
		// menu_dialog1 shows the how-to dialog and leaves the activity running; menu_dialog2
		// finishes it at once.
		shadowOf(activity).clickMenuItem(R.id.menu_dialog1);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ShadowAlertDialog shown = shadowOf(dialog);
		assertEquals(activity.getString(R.string.dialog_howto), shown.getTitle().toString());
		assertEquals(activity.getString(R.string.dialog_howto_mes), shown.getMessage().toString());
		assertFalse(activity.isFinishing());

		shadowOf(activity).clickMenuItem(R.id.menu_dialog2);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backOnTheTitleAsksBeforeQuitting() {
		// onKeyDown returns true, so back is consumed and a confirm dialog opens instead of
		// closing the activity.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.dialog1_mes), shadowOf(dialog).getMessage().toString());
		// The negative button keeps the title running, still so after 0.5 s.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run(0.5);
		assertFalse(activity.isFinishing());
		assertEquals(1, scene().getTag());

		// A second back opens a new dialog, fetched again as the latest; its positive button
		// finishes the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(0.1);
		assertTrue(activity.isFinishing());
	}
}
