/*
 * Red times 1.1, green times 1.05, blue times 0.85, then 20 is added to each channel.
 */
package com.ixneren.imagefilters.filters;

/**
 * A bright, golden champagne tint.
 */
public class ChampaignFilter extends ColorMatrixFilter {
    public ChampaignFilter() {
        super(tone(1.1f, 1.05f, 0.85f, 20));
    }
}
