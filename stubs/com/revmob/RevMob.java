/*
 * Stand-in for the RevMob ad SDK, which is not rebuilt here: it shows no ad and only logs,
 * under the tag "RevMob", each time a fullscreen ad is asked for.
 */
package com.revmob;

import android.app.Activity;
import android.util.Log;

public class RevMob {

	/**
	 * Both arguments are ignored here, while the real SDK uses the app id to begin its session.
	 */
	public static RevMob start(Activity activity, String appId) {
		return new RevMob();
	}

	public void showFullscreen(Activity activity) {
		Log.i("RevMob", "fullscreen ad asked for by " + activity.getLocalClassName());
	}
}
