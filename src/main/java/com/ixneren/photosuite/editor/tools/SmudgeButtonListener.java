/*
 * Sets the reshape tool's shared mode to smudge when its button is clicked, then has the tool
 * update its mode buttons.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

class SmudgeButtonListener implements View.OnClickListener {
    final ReshapePlugin tool;

    SmudgeButtonListener(ReshapePlugin tool) {
        this.tool = tool;
    }

    @Override
    public void onClick(View v) {
        tool.mode = ReshapePlugin.ReshapeMode.SMUDGE;
        tool.updateModeButtons();
    }
}
