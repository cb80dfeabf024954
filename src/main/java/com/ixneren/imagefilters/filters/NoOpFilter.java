/*
 * Identity matrix; apply still returns a new bitmap holding a copy of the photo.
 */
package com.ixneren.imagefilters.filters;

import android.graphics.ColorMatrix;

/**
 * Leaves the photo as it is.
 */
public class NoOpFilter extends ColorMatrixFilter {
    public NoOpFilter() {
        super(new ColorMatrix());
    }
}
