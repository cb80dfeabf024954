/*
 * Switches the shared mode field of the plugin it holds on each click, then asks that plugin to
 * redraw its buttons to match.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

class BubbleToggleListener implements View.OnClickListener {
    final ModeSelectorPlugin plugin;

    BubbleToggleListener(ModeSelectorPlugin plugin) {
        this.plugin = plugin;
    }

    // Toggles mode 5; entering it without a bubble opens the bubble options.
    @Override
    public void onClick(View v) {
        if (plugin.mode != 5) {
            plugin.mode = 5;
        } else {
            plugin.mode = 0;
        }

        // Runs in both directions of the toggle, so leaving mode 5 also updates the buttons.
        plugin.refreshButtons();

        if (plugin.mode == 5) {
            if (plugin.bubble.getBubbleId() == 0) {
                plugin.showBubbleOptions();
            }
        }
    }
}
