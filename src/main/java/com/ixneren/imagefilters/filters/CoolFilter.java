/*
 * Red times 0.8, green times 1.05, blue times 1.15, with no offset.
 */
package com.ixneren.imagefilters.filters;

/**
 * Gives the photo a cold cyan-blue cast.
 */
public class CoolFilter extends ColorMatrixFilter {
    public CoolFilter() {
        super(tone(0.8f, 1.05f, 1.15f, 0));
    }
}
