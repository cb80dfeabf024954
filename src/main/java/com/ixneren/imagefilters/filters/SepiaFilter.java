/*
 * Each output channel mixes all three inputs, and alpha is kept. White becomes about 344, 307 and
 * 239, which clamps to 255, 255 and 239.
 */
package com.ixneren.imagefilters.filters;

import android.graphics.ColorMatrix;

/**
 * Tones the photo in the browns of an old sepia print.
 */
public class SepiaFilter extends ColorMatrixFilter {
    public SepiaFilter() {
        super(new ColorMatrix(new float[] {
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0}));
    }
}
