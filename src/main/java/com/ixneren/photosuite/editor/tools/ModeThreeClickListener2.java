package com.ixneren.photosuite.editor.tools;

import android.view.View;

class ModeThreeClickListener2 implements View.OnClickListener {
	final EditorHost owner;

    ModeThreeClickListener2(EditorHost editorHost) {
        owner = editorHost;
    }

	@Override
	public void onClick(View v) {
		// Taps on the mode that is already active do nothing.
		if (owner.toolMode != 3) {
			owner.toolMode = 3;
	        owner.applyToolMode();
		}
	}
}
