/*
 * Flips the shared AdjustPlugin's toggled flag on each click and asks it to redraw.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	final AdjustPlugin panel;

	ToggleClickListener(AdjustPlugin panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
		panel.toggled = !panel.toggled;
		panel.invalidate();
	}
}
