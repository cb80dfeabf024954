/*
 * onTouchEvent routes each MotionEvent. The first finger down resets the values. A finger added or
 * lifted calls rebase, which freezes the current values as a new base and measures again. Each
 * move calls update, which adds the change since that rebase, and then tells the listener. Values
 * thus build up across changes in finger count, and the two arrays are reused rather than made per
 * event.
 */
package com.ixneren.common.android;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows one or two fingers and reports the gesture's translation, scale and rotation (degrees),
 * each counted from the gesture's start. With one finger only the translation changes. A finger
 * put down or lifted mid-gesture does not make the values jump.
 */
public class TransformGestureDetector {

	public interface OnTransformListener {
		void onGestureChange(TransformGestureDetector detector);

		void onGestureEnd(TransformGestureDetector detector);
	}

	private final OnTransformListener listener;
	private float translationX;
	private float translationY;
	private float scale = 1;
	private float rotation;

	// The values and finger positions when the current set of fingers went down.
	private float baseTranslationX;
	private float baseTranslationY;
	private float baseScale = 1;
	private float baseRotation;
	private float startX;
	private float startY;
	private float startSpan;
	private float startAngle;
	// The fingers' positions, then their centre, span and angle, as measure leaves them.
	private final float[] xy = new float[4];
	private final float[] measured = new float[4];

	public TransformGestureDetector(Context context, OnTransformListener listener) {
		this.listener = listener;
	}

	public float getTranslationX() {
		return translationX;
	}

	public float getTranslationY() {
		return translationY;
	}

	public float getScale() {
		return scale;
	}

	public float getRotation() {
		return rotation;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new gesture starts from the identity: no translation or rotation, and scale 1.
			translationX = translationY = rotation = 0;
			scale = 1;
			rebase(event, -1);
			return true;
		case MotionEvent.ACTION_POINTER_DOWN:
			rebase(event, -1);
			return true;
		case MotionEvent.ACTION_POINTER_UP:
			// The lifted finger is still in this event, so its index is skipped and only the
			// fingers that stay are measured.
			rebase(event, event.getActionIndex());
			return true;
		case MotionEvent.ACTION_MOVE:
			update(event);
			// onGestureChange fires on every move, even when the values didn't change.
			listener.onGestureChange(this);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			listener.onGestureEnd(this);
			return true;
		}
		// Other actions return false so the caller can handle them.
		return false;
	}

	/**
	 * Starts measuring again from the fingers now down, leaving out the one at skipIndex.
	 */
	private void rebase(MotionEvent event, int skipIndex) {
		baseTranslationX = translationX;
		baseTranslationY = translationY;
		baseScale = scale;
		baseRotation = rotation;
		measure(event, skipIndex);
		startX = measured[0];
		startY = measured[1];
		startSpan = measured[2];
		startAngle = measured[3];
	}

	private void update(MotionEvent event) {
		measure(event, -1);
		translationX = baseTranslationX + measured[0] - startX;
		translationY = baseTranslationY + measured[1] - startY;
		// With one finger the span is 0, so scale and rotation keep their values and only
		// translation follows the finger. Example: fingers at (0, 0) and (100, 0) start at centre
		// (50, 0), span 100 and angle 0; moved to (0, 0) and (0, 200) they give centre (0, 100),
		// span 200 and angle 90, hence translation (-50, 100), scale 2 and rotation 90 from that
		// base.
		if (startSpan > 0 && measured[2] > 0) {
			scale = baseScale * measured[2] / startSpan;
			rotation = baseRotation + measured[3] - startAngle;
		}
	}

	/**
	 * Puts in measured the centre, span and angle of the first two fingers (span 0 with one finger).
	 */
	private void measure(MotionEvent event, int skipIndex) {
		int n = 0;
		// Only the first two fingers in pointer order count; a third is ignored.
		for (int i = 0; i < event.getPointerCount() && n < 2; i++) {
			if (i != skipIndex) {
				xy[2 * n] = event.getX(i);
				xy[2 * n + 1] = event.getY(i);
				n++;
			}
		}
		if (n < 2) {
			measured[0] = xy[0];
			measured[1] = xy[1];
			measured[2] = measured[3] = 0;
			return;
		}
		float dx = xy[2] - xy[0];
		float dy = xy[3] - xy[1];
		measured[0] = (xy[0] + xy[2]) / 2;
		measured[1] = (xy[1] + xy[3]) / 2;
		measured[2] = (float) Math.hypot(dx, dy);
		// The direction from the first finger to the second, between -180 and 180.
		measured[3] = (float) Math.toDegrees(Math.atan2(dy, dx));
	}
}
