// Stand-in for Google Analytics for Android's GoogleAnalytics: makes Trackers; sends and reports nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * One instance; sends nothing anywhere, so an activity's start and stop change nothing.
 */
public class GoogleAnalytics {

	private static final GoogleAnalytics instance = new GoogleAnalytics();

	private GoogleAnalytics() {
	}

	public static GoogleAnalytics getInstance(Context context) {
		return instance;
	}

	/** A new tracker; the tracking id names nothing here. */
	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}

	public void reportActivityStart(Activity activity) {
	}

	public void reportActivityStop(Activity activity) {
	}
}
