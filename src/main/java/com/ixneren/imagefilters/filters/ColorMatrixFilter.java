/*
 * Base for filters that are one colour matrix, optionally followed by drawing. filter draws the
 * source at its own size into result through the matrix paint. It then calls drawOver on the same
 * canvas, so overlays land on the already coloured image and are not coloured themselves. The
 * static helpers build 4 × 5 matrices. In each one, an output channel is a weighted sum of R, G, B
 * and A plus the last entry of its row.
 */
package com.ixneren.imagefilters.filters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.ixneren.imagefilters.ImageFilter;

/**
 * Draws the photo through a colour matrix; a subclass may then draw over it (a vignette, lines).
 * Matrix offsets are in 0..255 and every channel is clamped to that range.
 */
public abstract class ColorMatrixFilter extends ImageFilter {
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    protected ColorMatrixFilter(ColorMatrix matrix) {
        this.paint.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    @Override
    protected void filter(Bitmap source, Bitmap result, Object params) {
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0, 0, this.paint);
        drawOver(canvas, result.getWidth(), result.getHeight());
    }

    protected void drawOver(Canvas canvas, int width, int height) {
    }

    /**
     * Each channel times its factor, plus offset.
     */
    static ColorMatrix tone(float red, float green, float blue, float offset) {
        return new ColorMatrix(new float[] {
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0});
    }

    /**
     * Spreads the channels away from mid grey by the factor (below 1 flattens them).
     */
    static ColorMatrix contrast(float factor) {
        // The offset keeps 128 fixed: a factor of 1.6 sends 200 to 320 − 76.8 = 243.2 and 50 to
        // 3.2.
        return tone(factor, factor, factor, 128 * (1 - factor));
    }

    static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    /**
     * The matrices applied one after the other.
     */
    static ColorMatrix of(ColorMatrix first, ColorMatrix then) {
        // postConcat makes then act after first. first is itself changed and returned, so a caller
        // should pass a fresh matrix.
        first.postConcat(then);
        return first;
    }

    /**
     * Darkens towards the corners, up to the given alpha of black; the middle half stays as it is.
     */
    static void vignette(Canvas canvas, int width, int height, int alpha) {
        Paint shade = new Paint();
        // Half the diagonal, so the gradient reaches full strength exactly at the corners.
        float radius = (float) Math.hypot(width, height) / 2;
        // alpha << 24 gives black with that alpha, so alpha must lie in 0 to 255. The stops at 0
        // and 0.5 are both transparent, and the shading then ramps linearly out to the corners.
        shade.setShader(new RadialGradient(width / 2f, height / 2f, radius, new int[] {0, 0, alpha << 24},
                new float[] {0, 0.5f, 1}, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, shade);
    }
}
