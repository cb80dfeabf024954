/*
 * Selects the MOVE tool on the whiten plugin when its view is clicked.
 */
package com.ixneren.photosuite.editor.tools;

class MoveClickListener implements android.view.View.OnClickListener {

    final WhitenPlugin owner;

    MoveClickListener(WhitenPlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(android.view.View v) {
        owner.setTool(WhitenPlugin.Tool.MOVE);
    }
}
