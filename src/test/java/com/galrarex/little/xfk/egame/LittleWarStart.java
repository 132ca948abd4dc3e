package com.galrarex.little.xfk.egame;

import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Start, outside mvn test's includes: launches LittleWar as Android does (create, start, resume, focus) and prints what came up. */
@RunWith(RobolectricTestRunner.class)
public class LittleWarStart {

	@Test
	public void start() {
		ShadowLog.stream = System.out; // show what the analytics stand-in reports
		// setup takes the activity through create, start and resume, as a launch does.
		LittleWar game = Robolectric.buildActivity(LittleWar.class).setup().get();
		// These are the flags and system UI bits that startup left on the window.
		int flags = game.getWindow().getAttributes().flags;
		int ui = game.getWindow().getDecorView().getSystemUiVisibility();
		System.out.println("keep screen on: " + ((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0));
		System.out.println("login step (initTp): " + LittleWar.getLoginStep());
		System.out.println("navigation bar flags: 0x" + Integer.toHexString(ui) + " (hide navigation: "
				+ ((ui & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0) + ", immersive sticky: "
				+ ((ui & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0) + ")");
	}
}
