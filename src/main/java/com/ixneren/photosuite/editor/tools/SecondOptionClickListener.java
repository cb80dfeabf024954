/*
 * Selects option index 1 on the plugin it holds whenever its view is clicked.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

class SecondOptionClickListener implements View.OnClickListener {
    final ModeSelectorPlugin plugin;

    SecondOptionClickListener(ModeSelectorPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onClick(View v) {
        plugin.selectOption(1);
    }
}
