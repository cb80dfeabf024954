/*
 * Selects option index 0 on the plugin it holds whenever its view is clicked.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

class FirstOptionClickListener implements View.OnClickListener {
    final ModeSelectorPlugin plugin;

    FirstOptionClickListener(ModeSelectorPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onClick(View v) {
        plugin.selectOption(0);
    }
}
