package com.belmeno.common;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application: keeps one analytics tracker per TrackerName, and itself as the application
 * context for the parts that have none of their own (SplashScreen.getRepo, AppController).
 */
public class Analytics extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	private static Analytics instance;

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * The running application, null until its onCreate has run.
	 */
	public static Analytics getInstance() {
		return instance;
	}

	/**
	 * The tracker is made on first use, named after its TrackerName, and kept.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(trackerId.name()));
		}
		return mTrackers.get(trackerId);
	}
}
