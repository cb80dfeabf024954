/*
 * Forwards each click on its view to the plugin it was built with, which then applies its changes.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {
    final ModeSelectorPlugin plugin;

    ApplyClickListener(ModeSelectorPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onClick(View v) {
        plugin.applyChanges();
    }
}
