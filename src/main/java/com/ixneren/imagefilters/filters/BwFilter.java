/*
 * Turns the photo grey first, then applies contrast 1.6 about 128; a grey of 200 becomes 243.2.
 */
package com.ixneren.imagefilters.filters;

/**
 * Black and white: no colour, with stronger contrast.
 */
public class BwFilter extends ColorMatrixFilter {
    public BwFilter() {
        super(of(saturation(0), contrast(1.6f)));
    }
}
