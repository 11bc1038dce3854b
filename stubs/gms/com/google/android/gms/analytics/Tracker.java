// Stand-in for Google Analytics for Android's Tracker: keeps the screen names it is given and the hits it is sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records screen names and hits instead of sending them.
 */
public class Tracker {

	private final List<String> screenNames = new ArrayList<String>();
	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
	private String screenName;

	/** Sets the screen that later hits belong to. */
	public void setScreenName(String screenName) {
		this.screenName = screenName;
		screenNames.add(screenName);
	}

	/** Keeps a copy of the hit, with the current screen name under "screenName". */
	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		if (screenName != null)
			hit.put("screenName", screenName);
		hits.add(hit);
	}

	/** Every screen name set, in order. */
	public List<String> getScreenNames() {
		return screenNames;
	}

	/** Every hit sent, in order. */
	public List<Map<String, String>> getHits() {
		return hits;
	}
}
