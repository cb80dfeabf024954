/*
 * Turns the rotate plugin's state a quarter turn on each click, starts a FlipAnimation between the
 * old and new angles, and saves a copy for undo.
 */
package com.ixneren.photosuite.editor.tools;

class RotateClickListener implements android.view.View.OnClickListener {

    final RotatePlugin owner;

    RotateClickListener(RotatePlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(android.view.View v) {
        // The turn is +90 degrees, negated once for each mirrored axis: horizontal mirroring alone
        // gives -90, and both axes give +90.
        int dir = owner.state.mirroredHorizontally ? -90 : 90;
        dir = owner.state.mirroredVertically ? -dir : dir;
        float delta = dir;

        float startRotation = owner.state.rotation;
        float endRotation = startRotation + delta;
        owner.state.rotation += delta;
        // Java's remainder keeps the sign, so 270+90 stores 0 and -270-90 stores -0; endRotation
        // stays unwrapped for the animation.
        owner.state.rotation = owner.state.rotation % 360f;
        owner.flipAnimation = new RotatePlugin.FlipAnimation(
                owner.state.mirroredHorizontally ? -1 : 1,
                owner.state.mirroredHorizontally ? -1 : 1, 
                owner.state.mirroredVertically ? -1 : 1, 
                owner.state.mirroredVertically ? -1 : 1, 
                startRotation, 
                endRotation);
        owner.animStartTime = System.currentTimeMillis();
        owner.getUndoManager().saveState(owner.state.copy());
        owner.setModified(true);
        owner.invalidate();
    }
}
