/*
 * Copies a bitmap loaded for the brush plugin into the plugin's brush bitmap, then marks the
 * plugin modified and redraws it.
 */
package com.ixneren.photosuite.editor.tools;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixneren.common.ResultCallback;
import com.ixneren.common.android.AppLog;

class BrushBitmapLoadedCallback implements ResultCallback<Bitmap> {

    final BrushPlugin owner;

    BrushBitmapLoadedCallback(BrushPlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Bitmap bitmap) {
        // A null result is logged and ignored, and the current brush bitmap stays as it is.
        if (bitmap == null) {
            AppLog.error(BrushPlugin.TAG, "Got null bitmap");
            return;
        }

        // Clearing to transparent first stops old pixels from showing through where the loaded
        // bitmap has alpha.
        owner.brushBitmap.eraseColor(Color.TRANSPARENT);
        owner.brushCanvas.drawBitmap(bitmap, 0, 0, null);

        owner.setModified(true);
        owner.invalidate();
    }
}
