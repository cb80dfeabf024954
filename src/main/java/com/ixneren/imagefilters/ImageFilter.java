/*
 * Base of the photo filters. apply checks the input bitmap and makes a blank ARGB_8888 bitmap of
 * the same size. It hands both to the subclass's filter, then wraps the filled bitmap in a Result.
 * An exception thrown by filter passes straight through to the caller. The source is only read, so
 * it stays usable afterwards.
 */
package com.ixneren.imagefilters;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixneren.common.android.BitmapUtil;

/**
 * An effect on a photo. apply leaves the given bitmap as it is and returns the filtered copy.
 */
public abstract class ImageFilter {
    /**
     * Holds the filtered bitmap.
     */
    public static class Result {
        private Bitmap bitmap;

        public Result(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return this.bitmap;
        }
    }

    /**
     * The params are the filter's own; the colour filters take null.
     */
    public Result apply(Context context, Bitmap bitmap, Object params) throws ImageFilterException {
        if (!BitmapUtil.isValid(bitmap)) {
            throw new ImageFilterException("No bitmap to filter");
        }
        // ARGB_8888 whatever the source's config, so every filter writes 32-bit pixels with alpha.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        filter(bitmap, result, params);
        return new Result(result);
    }

    /**
     * Draws the filtered source into result, a blank bitmap of the same size.
     */
    protected abstract void filter(Bitmap source, Bitmap result, Object params) throws ImageFilterException;
}
