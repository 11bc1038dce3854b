/*
 * Lays the adapter's views out left to right and scrolls them sideways by dragging. Data changes
 * rebuild every child through fillViews. onMeasure then sizes each child at its natural width, and
 * onLayout places the children and records their total width in mContentWidth. The gesture
 * detector turns drags into scrollTo calls clamped to that width, and turns taps into item clicks.
 */
package com.belmeno.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A horizontal list: the adapter's views side by side, scrolled by dragging, a tap on one reported
 * to the OnItemClickListener. Every item's view is made when the data changes, so it suits short
 * lists.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Total width of the laid-out children plus left and right padding, set in onLayout and 0
	 * before the first layout. With children 100 and 150 wide and padding 10 on each side it is
	 * 270, so in a 200-wide view scrolling stops at 70.
	 */
	private int mContentWidth;
	private final GestureDetector mGesture;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillViews();
		}

		@Override
		public void onInvalidated() {
			fillViews();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down keeps the detector receiving the rest of the gesture, so
				// it can recognise scrolls and taps.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Mostly vertical moves are left to the scrolling parent.
				if (Math.abs(distanceX) < Math.abs(distanceY)) {
					return false;
				}
				// Once a drag is mostly horizontal, the parent may no longer intercept the rest of
				// the gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
				// When the content is narrower than the view, the upper bound goes negative and
				// the max with 0 pins the scroll at 0.
				scrollTo(Math.max(0, Math.min(getScrollX() + (int) distanceX, mContentWidth - getWidth())), 0);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Adds the scroll offset, because children's left and right are content
				// coordinates; child index i equals adapter position because fillViews adds
				// children in order.
				int x = (int) e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						performItemClick(child, i, mAdapter.getItemId(i));
						break;
					}
				}
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering from the old adapter stops its later changes from rebuilding this list.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		scrollTo(0, 0);
		fillViews();
	}

	/** Makes a child view for every item of the adapter. */
	private void fillViews() {
		// Views are not recycled: getView always gets a null convertView and every item gets a new
		// view.
		removeAllViewsInLayout();
		if (mAdapter != null) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				View child = mAdapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				// Layout requests are held back for each child; requestLayout is called once after
				// the loop.
				addViewInLayout(child, -1, params, true);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		// This list keeps no selection.
		return null;
	}

	/** Scrolls so that the item at this position is the first one shown. */
	@Override
	public void setSelection(int position) {
		View child = getChildAt(position);
		if (child != null) {
			// Before the first layout every child's left is 0, so the scroll stays at 0.
			scrollTo(Math.max(0, Math.min(child.getLeft(), mContentWidth - getWidth())), 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0, height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = child.getLayoutParams();
			// The unspecified width lets each child take its natural width, while its height comes
			// from this view's height spec minus vertical padding.
			child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.width),
					getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height));
			width += child.getMeasuredWidth();
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		mContentWidth = x + getPaddingRight();
		// Re-clamps the scroll, e.g. after items are removed and the content becomes narrower.
		scrollTo(Math.max(0, Math.min(getScrollX(), mContentWidth - getWidth())), 0);
	}

	@Override
	protected int computeHorizontalScrollRange() {
		// Lets a parent ViewPager see that this list can still scroll sideways.
		return mContentWidth;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGesture.onTouchEvent(event);
	}
}
