/*
 * Selects the WHITEN tool on the whiten plugin when its view is clicked.
 */
package com.ixneren.photosuite.editor.tools;

class WhitenClickListener implements android.view.View.OnClickListener {

    final WhitenPlugin owner;

    WhitenClickListener(WhitenPlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(android.view.View v) {
        owner.setTool(WhitenPlugin.Tool.WHITEN);
    }
}
