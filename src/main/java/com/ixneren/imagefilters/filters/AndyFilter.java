/*
 * contrast(255) sets the offset to 128 × (1 − 255) = −32512. So 127 maps to −127, clamped to 0,
 * and 129 maps to 383, clamped to 255.
 */
package com.ixneren.imagefilters.filters;

/**
 * Pop-art poster colours: each channel is pushed to none or full.
 */
public class AndyFilter extends ColorMatrixFilter {
    public AndyFilter() {
        super(contrast(255));
    }
}
