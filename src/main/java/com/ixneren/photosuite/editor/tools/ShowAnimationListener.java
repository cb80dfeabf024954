/*
 * Holds its brightness tool; when the editor reports the change finished, it unpauses the tool,
 * clears its image-changed flag and asks for a redraw.
 */
package com.ixneren.photosuite.editor.tools;

import com.ixneren.photosuite.editor.EditorView;

/**
 * Runs when the brightness tool's intro ends; from then on its preview takes the photo's place.
 */
class ShowAnimationListener implements EditorView.ModeListener {
	final BrightnessPlugin owner;

	ShowAnimationListener(BrightnessPlugin owner) {
		this.owner = owner;
	}

	@Override
	public void onFinished() {
		owner.paused = false;
		owner.setImageChangedDuringPlugin(false);
		owner.invalidate();
	}
}
