/*
 * Switches the brush plugin to mode 1 on click, then refreshes its views and redraws the host; a
 * click while already in mode 1 does nothing.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

class BrushModeOneClickListener implements View.OnClickListener {

    final BrushPlugin owner;

    BrushModeOneClickListener(BrushPlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.mode != 1) {
            owner.mode = 1;
            owner.updateViews();
            owner.getPluginHost().invalidate();
        }
    }

}
