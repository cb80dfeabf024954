/*
 * Runs after FramePlugin's entry zoom: it ends loading, hides the host's frame, loads the selected
 * frame bitmap and redraws.
 */
package com.ixneren.photosuite.editor.tools;

import com.ixneren.photosuite.editor.EditorView;

class FrameReadyListener implements EditorView.ModeListener {
	final FramePlugin owner;

	FrameReadyListener(FramePlugin owner) {
		this.owner = owner;
	}

	@Override
	public void onFinished() {
		owner.loading = false;
		owner.getPluginHost().setFrameVisible(false, false);
		owner.loadFrameBitmap();
		owner.invalidate();
	}
}
