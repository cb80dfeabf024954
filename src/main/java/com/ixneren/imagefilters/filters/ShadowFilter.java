/*
 * Times 1.3 minus 76.5, which leaves 255 at 255 and takes 100 down to 53.5.
 */
package com.ixneren.imagefilters.filters;

/**
 * Deepens the shadows and keeps white as it is.
 */
public class ShadowFilter extends ColorMatrixFilter {
    public ShadowFilter() {
        super(tone(1.3f, 1.3f, 1.3f, -76.5f));
    }
}
