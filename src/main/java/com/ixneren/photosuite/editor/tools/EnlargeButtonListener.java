/*
 * Sets the reshape tool's shared mode to enlarge when its button is clicked, then has the tool
 * update its mode buttons.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

class EnlargeButtonListener implements View.OnClickListener {
    final ReshapePlugin tool;

    EnlargeButtonListener(ReshapePlugin tool) {
        this.tool = tool;
    }

    @Override
    public void onClick(View v) {
        tool.mode = ReshapePlugin.ReshapeMode.ENLARGE;
        tool.updateModeButtons();
    }
}
