/*
 * Saturation 0.5, then red times 1.05, green times 0.95 and blue times 0.75, with 30 added to
 * each.
 */
package com.ixneren.imagefilters.filters;

/**
 * Faded colours with a warm yellow-brown cast.
 */
public class VintageFilter extends ColorMatrixFilter {
    public VintageFilter() {
        super(of(saturation(0.5f), tone(1.05f, 0.95f, 0.75f, 30)));
    }
}
