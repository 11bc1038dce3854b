// Stand-in for Google Analytics for Android's GoogleAnalytics: makes Trackers and keeps which activities are reported as started.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance per application; sends nothing anywhere.
 */
public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private final Context context;
	private final List<Activity> startedActivities = new ArrayList<Activity>();

	private GoogleAnalytics(Context context) {
		this.context = context;
	}

	/** The instance of the context's application. */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		Context application = context.getApplicationContext();
		if (instance == null || instance.context != application)
			instance = new GoogleAnalytics(application);
		return instance;
	}

	/** A new tracker for the given tracking id. */
	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	public void reportActivityStart(Activity activity) {
		startedActivities.add(activity);
	}

	public void reportActivityStop(Activity activity) {
		startedActivities.remove(activity);
	}

	/** The activities reported as started and not yet as stopped. */
	public List<Activity> getStartedActivities() {
		return startedActivities;
	}
}
