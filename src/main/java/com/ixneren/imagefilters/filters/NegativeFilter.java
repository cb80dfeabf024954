/*
 * Each channel becomes 255 minus itself, so 30 turns into 225; alpha is kept.
 */
package com.ixneren.imagefilters.filters;

/**
 * Inverts every colour.
 */
public class NegativeFilter extends ColorMatrixFilter {
    public NegativeFilter() {
        super(tone(-1, -1, -1, 255));
    }
}
