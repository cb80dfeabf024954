/*
 * Draws the photo unchanged, then lays one horizontal gradient over it, so each column gets a
 * single colour all the way down its height.
 */
package com.ixneren.imagefilters.filters;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Lays the colours of the rainbow across the photo, red on the left to violet on the right.
 */
public class RainbowFilter extends ColorMatrixFilter {
    private static final int[] COLORS = {0x66ff0000, 0x66ffff00, 0x6600ff00, 0x6600ffff, 0x660000ff, 0x66ff00ff};

    public RainbowFilter() {
        super(new ColorMatrix());
    }

    @Override
    protected void drawOver(Canvas canvas, int width, int height) {
        Paint rainbow = new Paint();
        // Null positions spread the six colours evenly from x = 0 to the width, and CLAMP holds
        // the end colours past them. All six share one partial alpha, so the photo shows through.
        rainbow.setShader(new LinearGradient(0, 0, width, 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, rainbow);
    }
}
