/*
 * Turns the photo grey first, then contrast(255) splits that grey at 128, because of applies its
 * matrices in order.
 */
package com.ixneren.imagefilters.filters;

/**
 * Two tones: pixels darker than mid grey turn black, the others white.
 */
public class BinaryFilter extends ColorMatrixFilter {
    public BinaryFilter() {
        super(of(saturation(0), contrast(255)));
    }
}
