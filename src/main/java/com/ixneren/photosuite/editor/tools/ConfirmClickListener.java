package com.ixneren.photosuite.editor.tools;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final BrushPlugin owner;

    ConfirmClickListener(BrushPlugin editorHost) {
        owner = editorHost;
    }

    @Override
    public void onClick(View arg0) {
        // The host finishes the plugin before the owner is told.
        owner.getPluginHost().finishPlugin();
        owner.onPluginFinished();
    }
}
