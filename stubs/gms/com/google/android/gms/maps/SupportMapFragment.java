// Stand-in for the Google Maps Android API's SupportMapFragment: a support Fragment whose view is a plain panel and whose map is ready at once.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds one GoogleMap from construction on, so getMap() never returns null.
 */
public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	/** The map of this fragment. */
	public GoogleMap getMap() {
		return map;
	}

	/** The map's view: an empty grey panel. */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout panel = new FrameLayout(inflater.getContext());
		panel.setBackgroundColor(Color.LTGRAY);
		return panel;
	}
}
