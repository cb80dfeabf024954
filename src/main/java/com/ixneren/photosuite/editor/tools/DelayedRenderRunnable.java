package com.ixneren.photosuite.editor.tools;

/**
 * Debounce: a scheduled run renders only if no newer edit has updated lastEditTime.
 */
class DelayedRenderRunnable implements Runnable {
    final TimedPreviewPlugin owner;

    DelayedRenderRunnable(TimedPreviewPlugin owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Render only when no edit happened in the last 280 ms
        if (System.currentTimeMillis() - owner.lastEditTime >= TimedPreviewPlugin.RENDER_DELAY_MS) {
            owner.renderPreview();
        }
    }
}
