// Stand-in for the Google Maps Android API's Marker: a marker on a GoogleMap, whose info window asks the map's adapter for its view.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * A marker made by GoogleMap.addMarker from its options.
 */
public final class Marker {

	private final GoogleMap map;
	private final LatLng position;
	private final BitmapDescriptor icon;
	private String title;

	public Marker(GoogleMap map, MarkerOptions options) {
		this.map = map;
		this.position = options.getPosition();
		this.icon = options.getIcon();
		this.title = options.getTitle();
	}

	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** Opens this marker's info window on its map. */
	public void showInfoWindow() {
		map.showInfoWindow(this);
	}
}
