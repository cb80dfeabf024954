/*
 * Switches the shared AdjustPlugin to opacity mode, refreshes it, and loads the saved opacity
 * progress into a seek bar without sticky center.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

class OpacityClickListener implements View.OnClickListener {
	final AdjustPlugin panel;

	OpacityClickListener(AdjustPlugin panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
		panel.adjustMode = AdjustPlugin.AdjustMode.OPACITY;
		panel.refreshMode();
		panel.seekBar.setProgress(panel.opacityProgress);
		panel.seekBar.setStickyCenter(false);
	}
}
