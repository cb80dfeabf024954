/*
 * Lowers saturation to 0.7, then draws one-pixel bars of translucent black on the odd rows 1, 3, 5
 * and so on. The bars are drawn after the matrix, so they stay black.
 */
package com.ixneren.imagefilters.filters;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * An old television picture: paler colours and dark scan lines on every other row.
 */
public class TvProFilter extends ColorMatrixFilter {
    public TvProFilter() {
        super(saturation(0.7f));
    }

    @Override
    protected void drawOver(Canvas canvas, int width, int height) {
        Paint line = new Paint();
        line.setColor(0x66000000);
        for (int y = 1; y < height; y += 2) {
            canvas.drawRect(0, y, width, y + 1, line);
        }
    }
}
