/*
 * Stand-in for the TalkingData game analytics service (com.tendcloud.tenddata, not served here):
 * logs each call and its arguments with android.util.Log under the tag "TalkingDataGA".
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TalkingDataGA {
	public static void init(Context context, String appId, String channelId) {
		Log.i("TalkingDataGA", "init(" + appId + ", " + channelId + ")");
	}

	public static void onResume(Activity activity) {
		Log.i("TalkingDataGA", "onResume(" + activity.getClass().getSimpleName() + ")");
	}

	public static void onPause(Activity activity) {
		Log.i("TalkingDataGA", "onPause(" + activity.getClass().getSimpleName() + ")");
	}
}
