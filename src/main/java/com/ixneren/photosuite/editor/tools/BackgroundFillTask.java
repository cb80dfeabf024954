/*
 * Builds a fill mask on a background thread from bitmaps and buffers that belong to the owner
 * plugin, all changed in place. It draws the owner's source bitmap at half scale into the owner's
 * working bitmap and runs a Blur with the given radius at the half-scaled centre. Each pixel that
 * is still exactly 0 there becomes opaque black in the mask bitmap. Back on the UI thread it hides
 * the host's progress and, if the owner is still active, gives it the mask and redraws.
 */
package com.ixneren.photosuite.editor.tools;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.ixneren.common.android.Blur;

class BackgroundFillTask extends AsyncTask<Void, Void, Void> {
    final MaskedEffectPlugin owner;
    final int radius;
    final int centerX;
    final int centerY;

    BackgroundFillTask(MaskedEffectPlugin owner, int radius, int centerX, int centerY) {
        this.owner = owner;
        this.radius = radius;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    protected Void doInBackground(Void... p) {
        if (!owner.isActive()) return null;
        // The matrix belongs to the owner, so it is reset first; otherwise the half scale would
        // stack on whatever transform was left in it.
        owner.matrix.reset();
        owner.matrix.postScale(0.5f, 0.5f);
        owner.canvas.drawBitmap(owner.sourceBitmap, owner.matrix, owner.paint);
        Blur blur = new Blur(owner.bitmap, radius, 0);
        // Worked: blurRadius 30 gives 30 / 3 + 5 = 15; the int cast drops any fraction.
        blur.setStrength((int) (owner.blurRadius / 3.0f + 5.0f));
        // The centre is halved to match the half-scale drawing, so (800, 600) becomes (400, 300).
        blur.applyAt(centerX / 2, centerY / 2);

        int w = owner.bitmap.getWidth();
        int h = owner.bitmap.getHeight();
        // The arrays are reallocated only when the pixel count changes; the mask bitmap is read
        // with the working bitmap's width and height, so the two must match in size.
        if (owner.bitmapPixels == null || owner.bitmapPixels.length != w * h) {
            owner.bitmapPixels = new int[w * h];
            owner.maskPixels = new int[w * h];
        }
        owner.bitmap.getPixels(owner.bitmapPixels, 0, w, 0, 0, w, h);
        owner.maskBitmap.getPixels(owner.maskPixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < w * h; i++) {
            if (owner.bitmapPixels[i] == 0) {
                owner.maskPixels[i] = 0xff000000;
            }
        }

        owner.maskBitmap.setPixels(owner.maskPixels, 0, w, 0, 0, w, h);
        // Clears the working bitmap so the next run starts from fully transparent pixels.
        owner.bitmap.eraseColor(0);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Hides the progress before the readiness check, so it hides even when the result is
        // discarded.
        if (owner.getPluginHost() == null) return;
        owner.getPluginHost().hideProgress();
        if (!owner.isActive()) return;
        owner.onFillDone(owner.maskBitmap);
        owner.setModified(true);
        owner.refreshPreview();
        owner.invalidate();
    }
}
