/*
 * Toggles the owner's mode between 2 and 0, so a second click on the same control clears the mode,
 * then has the owner apply the new mode.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

class ModeTwoClickListener implements View.OnClickListener {
    final ModeSelectorPlugin owner;

    ModeTwoClickListener(ModeSelectorPlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.mode != 2) {
            owner.mode = 2;
        } else {
            owner.mode = 0;
        }
        owner.applyMode();
    }
}
