/*
 * Saturation 1.3, then times 1.05 plus 15; a channel of 200 becomes 225.
 */
package com.ixneren.imagefilters.filters;

/**
 * Brighter and more vivid.
 */
public class FreshFilter extends ColorMatrixFilter {
    public FreshFilter() {
        super(of(saturation(1.3f), tone(1.05f, 1.05f, 1.05f, 15)));
    }
}
