/*
 * Runs when the diet plugin's zoom animation ends: it clears the animating flag so onDraw starts
 * drawing, resets the image-changed flag and redraws.
 */
package com.ixneren.photosuite.editor.tools;

import com.ixneren.photosuite.editor.EditorView;

class DietAnimationEndListener implements EditorView.ModeListener {

    final DietPlugin owner;

    DietAnimationEndListener(DietPlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished() {
        owner.animating = false;
        owner.setImageChangedDuringPlugin(false);

        owner.invalidate();
    }
}
