/*
 * Confirms the brush tool: the host finishes the plugin first, then the plugin runs its own finish
 * handling.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final BrushPlugin owner;

    ConfirmClickListener(BrushPlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getPluginHost().finishPlugin();
        owner.onPluginFinished();
    }
}
