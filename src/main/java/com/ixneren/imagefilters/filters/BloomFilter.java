/*
 * Blurs into result first, then draws the sharp source over it in SCREEN mode. SCREEN gives 1 − (1
 * − a)(1 − b) per channel, so it never darkens either layer. The order matters, since SCREEN
 * blends onto whatever result already holds.
 */
package com.ixneren.imagefilters.filters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.ixneren.imagefilters.ImageFilter;
import com.ixneren.imagefilters.filters.basic.BlurImageFilter;

/**
 * Light glows: a blurred copy is screened over the photo, so bright parts brighten and bleed into
 * their surroundings.
 */
public class BloomFilter extends ImageFilter {
    @Override
    protected void filter(Bitmap source, Bitmap result, Object params) {
        // The blur radius is the longer side over 50, which is 20 px for a 1000 × 800 photo.
        BlurImageFilter.blur(source, result, Math.max(source.getWidth(), source.getHeight()) / 50f);
        Paint screen = new Paint();
        screen.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        new Canvas(result).drawBitmap(source, 0, 0, screen);
    }
}
