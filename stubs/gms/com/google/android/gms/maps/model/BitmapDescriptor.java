// Stand-in for the Google Maps Android API's BitmapDescriptor: a marker icon, remembering the hue or bitmap it was made from.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * A marker icon: either the default marker in a hue, or a bitmap.
 */
public final class BitmapDescriptor {

	private final Float hue;
	private final Bitmap bitmap;

	BitmapDescriptor(Float hue, Bitmap bitmap) {
		this.hue = hue;
		this.bitmap = bitmap;
	}

	/** The hue of a default marker, or null for a bitmap icon. */
	public Float getHue() {
		return hue;
	}

	/** The bitmap of a bitmap icon, or null for a default marker. */
	public Bitmap getBitmap() {
		return bitmap;
	}
}
