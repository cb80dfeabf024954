/*
 * Saturation 0 sets every channel to the same weighted mix of red, green and blue.
 */
package com.ixneren.imagefilters.filters;

/**
 * Drops the colour, leaving the grey of each pixel's luminance.
 */
public class GreyFilter extends ColorMatrixFilter {
    public GreyFilter() {
        super(saturation(0));
    }
}
