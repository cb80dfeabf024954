/*
 * Maps a touch x onto the track, inset by the thumb radius at each end, and back, so the thumb
 * centre never leaves the view. Touches and the public setter both pass through the private
 * setProgress, which clamps, snaps and reports only real changes; the public setter reports
 * fromUser false.
 */
package com.ixneren.photosuite.editor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixneren.common.android.DisplayUtils;

/**
 * A slider from 0 to max. With a sticky centre, values near the middle snap to it. Every change of
 * the progress is told to the one listener, with fromUser true when a touch made it.
 */
public class ToolSeekBar extends View {

	public interface OnSeekBarChangeListener {
		void onStartTrackingTouch(ToolSeekBar seekBar);

		void onProgressChanged(ToolSeekBar seekBar, int progress, boolean fromUser);

		void onStopTrackingTouch(ToolSeekBar seekBar);
	}

	private int max = 100;
	private int progress;
	private boolean stickyCenter;
	private OnSeekBarChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float thumbRadius;

	public ToolSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		thumbRadius = DisplayUtils.dpToPx(context, 10);
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		setProgress(progress, false);
	}

	public void setStickyCenter(boolean stickyCenter) {
		this.stickyCenter = stickyCenter;
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * The x of the thumb's centre in this view.
	 */
	public float getThumbX() {
		// A width of 220 with a 10 px thumb radius leaves a 200 px track; progress 50 of 100 puts
		// the thumb at 110. max(1, max) keeps a max of 0 from dividing by zero.
		return thumbRadius + (getWidth() - 2 * thumbRadius) * progress / (float) Math.max(1, max);
	}

	private void setProgress(int value, boolean fromUser) {
		value = Math.max(0, Math.min(max, value));
		// Within 4% of the middle the value snaps to it.
		if (stickyCenter && Math.abs(value - max / 2f) <= max * 0.04f) {
			// With max 100, values 46 to 54 all become 50.
			value = max / 2;
		}
		// An unchanged value reports nothing, so setting the current value has no effect.
		if (value == progress) {
			return;
		}
		progress = value;
		invalidate();
		if (listener != null) {
			listener.onProgressChanged(this, progress, fromUser);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float track = getWidth() - 2 * thumbRadius;
		// The inverse of getThumbX: x 110 on the 200 px track gives 50.
		int value = Math.round((event.getX() - thumbRadius) / Math.max(1, track) * max);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Keeps a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			if (listener != null) {
				listener.onStartTrackingTouch(this);
			}
			setProgress(value, true);
			return true;
		case MotionEvent.ACTION_MOVE:
			setProgress(value, true);
			return true;
		case MotionEvent.ACTION_UP:
		// A cancelled drag still ends tracking, as a lifted finger does.
		case MotionEvent.ACTION_CANCEL:
			if (listener != null) {
				listener.onStopTrackingTouch(this);
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cy = getHeight() / 2f;
		paint.setStrokeWidth(thumbRadius / 3);
		paint.setColor(Color.GRAY);
		canvas.drawLine(thumbRadius, cy, getWidth() - thumbRadius, cy, paint);
		if (stickyCenter) {
			// A small dot marks the snap point.
			canvas.drawCircle(getWidth() / 2f, cy, thumbRadius / 3, paint);
		}
		paint.setColor(Color.WHITE);
		canvas.drawCircle(getThumbX(), cy, thumbRadius, paint);
	}
}
