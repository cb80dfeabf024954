/*
 * Copies a bitmap loaded for a reshape undo step into the plugin's working bitmap, then marks the
 * plugin modified and redraws it; a null result is ignored.
 */
package com.ixneren.photosuite.editor.tools;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixneren.common.ResultCallback;

class ReshapeBitmapLoadedCallback implements ResultCallback<Bitmap> {

    final ReshapePlugin owner;

    ReshapeBitmapLoadedCallback(ReshapePlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        // Erasing first stops old pixels from showing through transparent parts of the loaded
        // image.
        owner.workingBitmap.eraseColor(Color.TRANSPARENT);
        owner.canvas.drawBitmap(bitmap, 0, 0, null);

        owner.setModified(true);
        owner.invalidate();
    }
}
