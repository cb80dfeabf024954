/*
 * Red times 1.2, green times 1.1, blue times 0.7, with no offset.
 */
package com.ixneren.imagefilters.filters;

/**
 * Gives the photo a warm egg-yolk yellow.
 */
public class YolkFilter extends ColorMatrixFilter {
    public YolkFilter() {
        super(tone(1.2f, 1.1f, 0.7f, 0));
    }
}
