/*
 * Green times 1.25, red and blue times 0.9; a green of 200 becomes 250.
 */
package com.ixneren.imagefilters.filters;

/**
 * Turns the photo towards green.
 */
public class GrinnishFilter extends ColorMatrixFilter {
    public GrinnishFilter() {
        super(tone(0.9f, 1.25f, 0.9f, 0));
    }
}
