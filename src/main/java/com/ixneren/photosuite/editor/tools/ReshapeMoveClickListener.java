/*
 * Puts the reshape plugin into MOVE mode on click; updateModeButtons then checks the move button
 * and hides the radius toolbar.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

class ReshapeMoveClickListener implements View.OnClickListener {

    final ReshapePlugin owner;

    ReshapeMoveClickListener(ReshapePlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.mode = ReshapePlugin.ReshapeMode.MOVE;
        owner.updateModeButtons();
    }

}
