package com.ixneren.photosuite.editor.tools;

import android.view.View;

class ModeThreeClickListener implements View.OnClickListener {
    final ModeSelectorPlugin owner;

    ModeThreeClickListener(ModeSelectorPlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Always selects mode 3, never toggles off, and also asks for the text.
        owner.mode = 3;
        owner.applyMode();
        owner.askForText();
    }
}
