package com.belmeno.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.AdapterView;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Seek bar over a fixed list of steps, with each step's label drawn under the bar. The steps
 * are spread evenly over the progress range (0 to 100 unless the max is changed), so five steps
 * sit at 0, 25, 50, 75 and 100. When the thumb is let go it snaps to the nearest step and the
 * listener gets that step's index as its position.
 */
public class ComboSeekBar extends SeekBar {
	private List<String> mSteps = new ArrayList<String>();
	private AdapterView.OnItemClickListener mListener;
	private Paint mTextPaint;

	public ComboSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setColor(Color.DKGRAY);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
		// The labels are drawn in extra bottom padding, below the bar.
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()
				+ (int) Math.ceil(mTextPaint.getFontSpacing()));
		setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int lastStep = mSteps.size() - 1;
				int position = Math.round(getProgress() * lastStep / (float) getMax());
				setProgress(position * getMax() / lastStep);
				if (mListener != null) {
					mListener.onItemClick(null, ComboSeekBar.this, position, position);
				}
			}
		});
	}

	/**
	 * Sets the step labels, in order from the left.
	 */
	public void setAdapter(List<String> steps) {
		mSteps = steps;
		invalidate();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListener = listener;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float y = getHeight() - mTextPaint.descent();
		for (int i = 0; i < mSteps.size(); i++) {
			float x = getPaddingLeft() + width * i / (mSteps.size() - 1);
			canvas.drawText(mSteps.get(i), x, y, mTextPaint);
		}
	}
}
