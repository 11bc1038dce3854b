package com.belmeno.themes;

import android.app.Activity;
import android.util.Log;

import com.belmeno.rprtgnet.R;

public class Utils {

	/**
	 * Sets the app's theme; call before super.onCreate. A failure is only logged.
	 */
	public static void onActivityCreateSetTheme(Activity activity) {
		try {
			activity.setTheme(R.style.AppTheme);
		} catch (Exception e) {
			Log.e(Utils.class.getName(), "Theme not set", e);
		}
	}
}
