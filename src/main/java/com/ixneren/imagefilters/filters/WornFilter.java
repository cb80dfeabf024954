/*
 * Saturation 0.4, then times 0.7 plus 45: black becomes 45 and white becomes 223.5.
 */
package com.ixneren.imagefilters.filters;

/**
 * A washed-out old print: little colour, grey blacks, dim whites.
 */
public class WornFilter extends ColorMatrixFilter {
    public WornFilter() {
        super(of(saturation(0.4f), tone(0.7f, 0.7f, 0.7f, 45)));
    }
}
