/*
 * Times 0.75 plus 50: black rises to 50 and white falls to 241.25.
 */
package com.ixneren.imagefilters.filters;

/**
 * Soft, light and low in contrast.
 */
public class SoftFilter extends ColorMatrixFilter {
    public SoftFilter() {
        super(tone(0.75f, 0.75f, 0.75f, 50));
    }
}
