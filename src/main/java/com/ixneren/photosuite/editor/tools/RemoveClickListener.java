/*
 * Holds the smooth tool and ignores the clicked view, so a click does nothing but one setMode
 * call.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

/**
 * Selects the smooth tool's erase mode.
 */
class RemoveClickListener implements View.OnClickListener {
	final SmoothPlugin owner;

	RemoveClickListener(SmoothPlugin owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.setMode(SmoothPlugin.SmoothMode.ERASE);
	}
}
