// Stand-in for the Google Maps Android API's BitmapDescriptorFactory: makes marker icons from a hue or a bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Makes BitmapDescriptors. The hues are degrees on the colour wheel.
 */
public final class BitmapDescriptorFactory {

	public static final float HUE_ORANGE = 30.0f;
	public static final float HUE_CYAN = 180.0f;
	public static final float HUE_BLUE = 240.0f;

	private BitmapDescriptorFactory() {
	}

	/** The default marker in the given hue. */
	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(hue, null);
	}

	public static BitmapDescriptor fromBitmap(Bitmap image) {
		return new BitmapDescriptor(null, image);
	}
}
