/*
 * Sets up the engine when the Activity is created: registers the Activity with Common, reads the
 * screen size in pixels, picks a fixed game view size from Common.viewType and stores the
 * screen-to-view scale per axis; each later touch is handed to Common's queue.
 */
package a5game.client;

import a5game.common.Common;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

/**
 * The engine's Activity: registers itself with Common, sizes the game view and queues its touches.
 */
public class A5Game extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.setGame(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Common.screenWidth = dm.widthPixels;
		Common.screenHeight = dm.heightPixels;
		if (Common.viewType == Common.VIEW_320480) {
			Common.viewWidth = 320;
			Common.viewHeight = 480;
		} else {
			Common.viewWidth = 480;
			Common.viewHeight = 800;
		}
		// The scale is per axis, e.g. a 720-pixel-wide screen over a 480-wide view gives 720 / 480
		// = 1.5.
		Common.viewScaleX = (float) Common.screenWidth / Common.viewWidth;
		Common.viewScaleY = (float) Common.screenHeight / Common.viewHeight;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Common.addMotionEvent(event, event.getDownTime());
		return true;
	}
}
