/*
 * Keeps a reference to the smooth tool and turns every click into a single setMode call.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

/**
 * Selects the smooth tool's strong mode.
 */
class StrongClickListener implements View.OnClickListener {
	final SmoothPlugin owner;

	StrongClickListener(SmoothPlugin owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.setMode(SmoothPlugin.SmoothMode.STRONG);
	}
}
