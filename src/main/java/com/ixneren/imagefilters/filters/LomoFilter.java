/*
 * Saturation 1.4 and contrast 1.3, then a vignette up to alpha 160. The vignette is drawn after
 * the matrix, so the darkening is not recoloured.
 */
package com.ixneren.imagefilters.filters;

import android.graphics.Canvas;

/**
 * A toy camera's look: strong colours and contrast, darker corners.
 */
public class LomoFilter extends ColorMatrixFilter {
    public LomoFilter() {
        super(of(saturation(1.4f), contrast(1.3f)));
    }

    @Override
    protected void drawOver(Canvas canvas, int width, int height) {
        vignette(canvas, width, height, 160);
    }
}
