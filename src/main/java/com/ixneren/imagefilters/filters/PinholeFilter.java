/*
 * Identity matrix, so the colours stay as they are. Only the vignette acts, at alpha 230, which is
 * stronger than LomoFilter's 160, so the corners go nearly black.
 */
package com.ixneren.imagefilters.filters;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;

/**
 * A pinhole camera's look: the edges fall off into dark.
 */
public class PinholeFilter extends ColorMatrixFilter {
    public PinholeFilter() {
        super(new ColorMatrix());
    }

    @Override
    protected void drawOver(Canvas canvas, int width, int height) {
        vignette(canvas, width, height, 230);
    }
}
