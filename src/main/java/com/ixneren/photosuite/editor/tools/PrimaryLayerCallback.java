/*
 * Replaces the owner's layer with a delivered bitmap: it clears the layer, draws the result at the
 * origin, marks the plugin modified and redraws.
 */
package com.ixneren.photosuite.editor.tools;

import android.graphics.Bitmap;

import com.ixneren.common.android.AppLog;

class PrimaryLayerCallback implements com.ixneren.common.ResultCallback<Bitmap> {
    final TimedPreviewPlugin owner;

    PrimaryLayerCallback(TimedPreviewPlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Bitmap value) {
        // A null result is logged and ignored, so the previous layer stays.
        if (value == null) {
            AppLog.error(TimedPreviewPlugin.TAG, "Got null bitmap");
            return;
        }

        // Clearing first keeps old layer pixels from showing through transparent parts of the new
        // result.
        owner.layerBitmap.eraseColor(0);
        owner.layerCanvas.drawBitmap(value, 0, 0, null);
        owner.setModified(true);
        owner.invalidate();
    }
}
