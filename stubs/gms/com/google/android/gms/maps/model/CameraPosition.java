// Stand-in for the Google Maps Android API's CameraPosition: where the camera looks and at what zoom.
package com.google.android.gms.maps.model;

/**
 * The camera's target and zoom, as a value.
 */
public final class CameraPosition {

	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CameraPosition))
			return false;
		CameraPosition other = (CameraPosition) o;
		return target.equals(other.target) && Float.compare(zoom, other.zoom) == 0;
	}

	@Override
	public int hashCode() {
		return 31 * target.hashCode() + Float.valueOf(zoom).hashCode();
	}

	@Override
	public String toString() {
		return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
	}

	/** Builds a CameraPosition from a target and a zoom. */
	public static final class Builder {
		private LatLng target;
		private float zoom;

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public CameraPosition build() {
			return new CameraPosition(target, zoom);
		}
	}
}
