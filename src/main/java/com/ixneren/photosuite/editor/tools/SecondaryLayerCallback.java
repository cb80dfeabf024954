/*
 * Copies a delivered bitmap into the owner's bitmap after clearing it, marks the plugin modified
 * and redraws; a null result changes nothing.
 */
package com.ixneren.photosuite.editor.tools;

import android.graphics.Bitmap;

class SecondaryLayerCallback implements com.ixneren.common.ResultCallback<Bitmap> {
    final RedEyePlugin owner;

    SecondaryLayerCallback(RedEyePlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Bitmap input) {
        if (input == null) return;
        owner.bitmap.eraseColor(0);
        owner.canvas.drawBitmap(input, 0, 0, null);
        owner.setModified(true);
        owner.invalidate();
    }
}
