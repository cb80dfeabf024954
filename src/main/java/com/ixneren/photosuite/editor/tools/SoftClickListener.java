/*
 * Passes each click straight to the smooth tool's setMode; the clicked view plays no part.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

/**
 * Selects the smooth tool's soft mode.
 */
class SoftClickListener implements View.OnClickListener {
	final SmoothPlugin owner;

	SoftClickListener(SmoothPlugin owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.setMode(SmoothPlugin.SmoothMode.SOFT);
	}
}
