/*
 * Flips the rotate plugin's image top to bottom. It toggles the vertical mirror flag and animates
 * only the y scale between signs, keeping x scale and rotation. It then records an undo copy,
 * marks the plugin modified and redraws.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

class MirrorVerticalClickListener implements View.OnClickListener {
    final RotatePlugin owner;

    MirrorVerticalClickListener(RotatePlugin rotatePlugin) {
        owner = rotatePlugin;
    }

    @Override
    public void onClick(View v) {
        owner.state.mirroredVertically = !owner.state.mirroredVertically;

        // X holds at its current sign at both ends, so only the vertical axis moves.
        float startScaleX = owner.state.mirroredHorizontally ? -1 : 1;
        float endScaleX = owner.state.mirroredHorizontally ? -1 : 1;

        // Now mirrored, y goes from 1 to -1; mirrored back, it goes from -1 to 1.
        float startScaleY = owner.state.mirroredVertically ? 1 : -1;
        float endScaleY = owner.state.mirroredVertically ? -1 : 1;

        float startRotation = owner.state.rotation;
        float endRotation = owner.state.rotation;

        owner.flipAnimation = new RotatePlugin.FlipAnimation(startScaleX, endScaleX, startScaleY, endScaleY, startRotation, endRotation);
        owner.animStartTime = System.currentTimeMillis();
        owner.getUndoManager().saveState(owner.state.copy());
        owner.setModified(true);
        owner.invalidate();
    }
}
