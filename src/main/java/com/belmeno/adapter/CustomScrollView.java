package com.belmeno.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view of the posting form, inflated from XML. When the map inside is touched, the form
 * calls requestDisallowInterceptTouchEvent(true), and the scroll view then leaves the rest of
 * that gesture to the map; the next touch down scrolls again.
 */
public class CustomScrollView extends ScrollView {

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
