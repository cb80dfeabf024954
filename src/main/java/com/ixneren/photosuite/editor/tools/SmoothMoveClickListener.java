/*
 * Forwards a click on its tab to the smooth tool as one setMode call; the view is not read.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

/**
 * Selects the smooth tool's move mode.
 */
class SmoothMoveClickListener implements View.OnClickListener {
	final SmoothPlugin owner;

	SmoothMoveClickListener(SmoothPlugin owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.setMode(SmoothPlugin.SmoothMode.MOVE);
	}
}
