/*
 * Stores the checked state itself and shows it only through the view's alpha; nothing is notified
 * when it changes.
 */
package com.ixneren.photosuite.editor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * A tab of a plugin's tool bar. When dimming is on, it is drawn faint while not checked.
 */
public class ToolbarTabButton extends TextView implements Checkable {
	private static final float DIMMED_ALPHA = 0.4f;

	private boolean checked;
	private boolean dimmedWhenNotChecked;

	public ToolbarTabButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setClickable(true);
	}

	public void setDimmedWhenNotChecked(boolean dimmed) {
		dimmedWhenNotChecked = dimmed;
		updateAlpha();
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		updateAlpha();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	private void updateAlpha() {
		// Both setters call this, so dimming and the checked state may be set in either order;
		// alpha is 0.4 only when dimming is on and the tab is not checked.
		setAlpha(dimmedWhenNotChecked && !checked ? DIMMED_ALPHA : 1f);
	}
}
