/*
 * Red times 1.25, green and blue times 0.9; a red of 200 becomes 250.
 */
package com.ixneren.imagefilters.filters;

/**
 * Turns the photo towards red.
 */
public class ReddishFilter extends ColorMatrixFilter {
    public ReddishFilter() {
        super(tone(1.25f, 0.9f, 0.9f, 0));
    }
}
