package com.ixneren.photosuite.editor.tools;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final EditorHost owner;

    ConfirmClickListener(EditorHost editorHost) {
        owner = editorHost;
    }

    @Override
    public void onClick(View arg0) {
        // The host finishes the plugin before the owner is told.
        owner.getPluginHost().finishPlugin();
        owner.onPluginFinished();
    }
}
