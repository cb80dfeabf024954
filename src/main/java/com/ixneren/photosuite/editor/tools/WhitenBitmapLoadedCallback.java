/*
 * Copies a bitmap loaded for the whiten plugin into its whiten bitmap, then marks the plugin
 * modified and redraws it; a null result is ignored.
 */
package com.ixneren.photosuite.editor.tools;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixneren.common.ResultCallback;

class WhitenBitmapLoadedCallback implements ResultCallback<Bitmap> {

    final WhitenPlugin owner;
    
    WhitenBitmapLoadedCallback(WhitenPlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        
        // Erasing first stops old marks from showing through transparent parts of the loaded
        // image.
        owner.whitenBitmap.eraseColor(Color.TRANSPARENT);
        owner.whitenCanvas.drawBitmap(bitmap, 0, 0, null);
        
        owner.setModified(true);
        owner.invalidate();
    }
}
