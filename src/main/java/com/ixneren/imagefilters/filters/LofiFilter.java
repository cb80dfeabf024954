/*
 * Saturation 1.5, then contrast 1.4; a channel of 200 becomes 280 − 51.2 = 228.8.
 */
package com.ixneren.imagefilters.filters;

/**
 * Strong colours and hard contrast.
 */
public class LofiFilter extends ColorMatrixFilter {
    public LofiFilter() {
        super(of(saturation(1.5f), contrast(1.4f)));
    }
}
