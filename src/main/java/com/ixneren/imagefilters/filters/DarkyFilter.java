/*
 * Every channel times 0.6, so white drops from 255 to 153.
 */
package com.ixneren.imagefilters.filters;

/**
 * Darkens the whole photo.
 */
public class DarkyFilter extends ColorMatrixFilter {
    public DarkyFilter() {
        super(tone(0.6f, 0.6f, 0.6f, 0));
    }
}
