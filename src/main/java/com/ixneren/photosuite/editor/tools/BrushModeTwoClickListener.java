/*
 * Switches the brush plugin to mode 2 on click and refreshes its views; a click while already in
 * mode 2 changes nothing.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

class BrushModeTwoClickListener implements View.OnClickListener {

    final BrushPlugin owner;

    BrushModeTwoClickListener(BrushPlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.mode != 2) {
            owner.mode = 2;
            owner.updateViews();
        }
    }

}
