/*
 * Blue times 1.25, red and green times 0.9; a blue of 200 becomes 250.
 */
package com.ixneren.imagefilters.filters;

/**
 * Turns the photo towards blue.
 */
public class BluishFilter extends ColorMatrixFilter {
    public BluishFilter() {
        super(tone(0.9f, 0.9f, 1.25f, 0));
    }
}
