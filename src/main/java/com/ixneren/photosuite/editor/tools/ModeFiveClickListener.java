/*
 * Switches the brush plugin to tool mode 5 and applies it, skipping the work when mode 5 is
 * already active.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

class ModeFiveClickListener implements View.OnClickListener {
	final BrushPlugin owner;

    ModeFiveClickListener(BrushPlugin owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View v) {
		if (owner.toolMode != 5) {
            owner.toolMode = 5;
            owner.applyToolMode();
        }
	}
}
