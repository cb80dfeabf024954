/*
 * Works on raw pixel arrays: each pixel is rebuilt from itself and two horizontal neighbours, and
 * the whole array is written to result in one call.
 */
package com.ixneren.imagefilters.filters;

import android.graphics.Bitmap;

import com.ixneren.imagefilters.ImageFilter;

/**
 * Splits the red, green and blue channels apart: red is taken from the right and blue from the
 * left, so edges get coloured fringes.
 */
public class RgbFilter extends ImageFilter {
    @Override
    protected void filter(Bitmap source, Bitmap result, Object params) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The shift is a hundredth of the width, at least 1; it is 8 px for a width of 800.
        int shift = Math.max(1, width / 100);
        int[] pixels = new int[width * height];
        int[] split = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int row = y * width;
                // Neighbours past either edge are clamped to the edge column. Reading from pixels
                // while writing to split keeps already rebuilt values out of later reads.
                int red = pixels[row + Math.min(width - 1, x + shift)] & 0xff0000;
                int blue = pixels[row + Math.max(0, x - shift)] & 0xff;
                // Alpha and green come from the pixel itself.
                split[row + x] = (pixels[row + x] & 0xff00ff00) | red | blue;
            }
        }
        result.setPixels(split, 0, width, 0, 0, width, height);
    }
}
