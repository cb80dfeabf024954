/*
 * Switches the brush plugin to tool mode 3, applying it only when the mode actually changes.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

class ModeThreeClickListener2 implements View.OnClickListener {
	final BrushPlugin owner;

    ModeThreeClickListener2(BrushPlugin owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View v) {
		if (owner.toolMode != 3) {
			owner.toolMode = 3;
	        owner.applyToolMode();
		}
	}
}
