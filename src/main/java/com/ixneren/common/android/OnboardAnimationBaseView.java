/*
 * Gives subclass animation views shared paints, a start time and a paper outline. Subclasses take
 * the time since getAnimationStartTime to place each frame of the loop and draw with the getters'
 * paints. Every constructor runs initPaints, so the paints exist however the view is built or
 * inflated.
 */
package com.ixneren.common.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 * The base of the looping onboarding animations: the loop's start time and the paints of the
 * hand, its touch point and the paper it moves.
 */
public class OnboardAnimationBaseView extends View {
	/**
	 * Set at construction and again on each attach, so a view that is detached and added again
	 * starts its loop over.
	 */
	private long animationStartTime = System.currentTimeMillis();
	private Paint touchPointPaint;
	private Paint handFillPaint;
	private Paint strokePaint;
	private Paint paperPaint;

	public OnboardAnimationBaseView(Context context) {
		super(context);
		initPaints(context);
	}

	public OnboardAnimationBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public OnboardAnimationBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context);
	}

	/**
	 * The super constructor with four arguments exists only from Lollipop on, so this form is only
	 * for that level and later.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public OnboardAnimationBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initPaints(context);
	}

	private void initPaints(Context context) {
		// All paints are antialiased; the touch point paint is translucent white and the hand fill
		// opaque white.
		touchPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		touchPointPaint.setColor(0x80FFFFFF);

		handFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		handFillPaint.setColor(0xFFFFFFFF);

		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setColor(0xFF263238);
		strokePaint.setStyle(Paint.Style.STROKE);
		// Given in dp and converted with the current density, so the outline keeps the same
		// apparent thickness on every screen.
		strokePaint.setStrokeWidth(DisplayUtils.dpToPx(context, 1.5f));

		paperPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paperPaint.setColor(0xFF90A4AE);
	}

	/**
	 * The loop starts again whenever the view is attached.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		animationStartTime = System.currentTimeMillis();
	}

	protected long getAnimationStartTime() {
		return animationStartTime;
	}

	protected Paint getTouchPointPaint() {
		return touchPointPaint;
	}

	protected Paint getHandFillPaint() {
		return handFillPaint;
	}

	protected Paint getStrokePaint() {
		return strokePaint;
	}

	protected Paint getPaperPaint() {
		return paperPaint;
	}

	/**
	 * A sheet of paper (a rounded rectangle) centred on the origin, radius wide on each side.
	 */
	protected void buildPaperPath(Path path, float radius) {
		path.reset();
		// The path is reset first, so a reused Path holds only the paper. For radius 10 the sheet
		// spans -10 to 10 across and -13 to 13 down, with corners of radius 1.
		path.addRoundRect(-radius, -radius * 1.3f, radius, radius * 1.3f, radius * 0.1f, radius * 0.1f, Path.Direction.CW);
	}
}
