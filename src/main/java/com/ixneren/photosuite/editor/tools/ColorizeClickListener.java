/*
 * Switches the shared AdjustPlugin to colorize mode, refreshes its mode display, and loads the
 * saved colorize progress into a sticky-centered seek bar.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

class ColorizeClickListener implements View.OnClickListener {
	final AdjustPlugin panel;

	ColorizeClickListener(AdjustPlugin panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
		panel.adjustMode = AdjustPlugin.AdjustMode.COLORIZE;
		panel.refreshMode();
		panel.seekBar.setProgress(panel.colorizeProgress);
		panel.seekBar.setStickyCenter(true);
	}
}
