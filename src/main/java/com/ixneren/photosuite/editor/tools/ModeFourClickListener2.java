/*
 * Switches the brush plugin to tool mode 4, applying it only when the mode actually changes.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

class ModeFourClickListener2 implements View.OnClickListener {
	final BrushPlugin owner;

    ModeFourClickListener2(BrushPlugin owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View v) {
		if (owner.toolMode != 4) {
			owner.toolMode = 4;
	        owner.applyToolMode();
		}
	}
}
