/*
 * Toggles the owner's mode between 4 and 0, so a second click on the same control clears the mode,
 * then has the owner apply the new mode.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

class ModeFourClickListener implements View.OnClickListener {
    final ModeSelectorPlugin owner;

    ModeFourClickListener(ModeSelectorPlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.mode != 4) {
            owner.mode = 4;
        } else {
            owner.mode = 0;
        }
        owner.applyMode();
    }
}
