// Stand-in for cocos2d-android's CCGLSurfaceView (the engine's renderer is not rebuilt here): a
// plain View that draws nothing and hands its touches to the director.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.CCDirector;

public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CCDirector.sharedDirector().dispatchTouch(event);
		return true;
	}
}
