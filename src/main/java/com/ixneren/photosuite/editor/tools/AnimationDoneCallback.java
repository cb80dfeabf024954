/*
 * Runs when the rotate plugin's intro zoom ends: clears its intro flag so onDraw starts drawing,
 * then requests a redraw.
 */
package com.ixneren.photosuite.editor.tools;

import com.ixneren.photosuite.editor.EditorView;

class AnimationDoneCallback implements EditorView.ModeListener {
    final RotatePlugin owner;

    AnimationDoneCallback(RotatePlugin rotatePlugin) {
        owner = rotatePlugin;
    }

    @Override
    public void onFinished() {
        owner.introPending = false;
        owner.setImageChangedDuringPlugin(false);
        owner.invalidate();
    }
}
