/*
 * Runs when the reshape plugin's zoom animation ends: it clears the animating flag so onDraw
 * starts drawing the working bitmap, resets the image-changed flag and redraws.
 */
package com.ixneren.photosuite.editor.tools;

import com.ixneren.photosuite.editor.EditorView;

class ReshapeAnimationEndListener implements EditorView.ModeListener {

    final ReshapePlugin owner;

    ReshapeAnimationEndListener(ReshapePlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished() {
        owner.animating = false;
        owner.setImageChangedDuringPlugin(false);

        owner.invalidate();
    }
}
