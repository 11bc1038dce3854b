package com.belmeno.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Map fragment that tells its listener when the map is touched, so a scrolling parent can leave
 * the gesture to the map.
 */
public class WorkAroundMapFragment extends SupportMapFragment {
	private OnTouchListener mListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mapView = super.onCreateView(inflater, container,
				savedInstanceState);
		TouchableWrapper wrapper = new TouchableWrapper(getActivity());
		wrapper.addView(mapView);
		return wrapper;
	}

	public void setListener(OnTouchListener listener) {
		mListener = listener;
	}

	public interface OnTouchListener {
		void onTouch();
	}

	/**
	 * Calls the listener on each touch down, before the map gets the event.
	 */
	private class TouchableWrapper extends FrameLayout {

		public TouchableWrapper(Context context) {
			super(context);
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN && mListener != null) {
				mListener.onTouch();
			}
			return super.dispatchTouchEvent(event);
		}
	}
}
