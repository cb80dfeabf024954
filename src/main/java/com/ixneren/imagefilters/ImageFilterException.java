/*
 * Checked exception, so every caller of apply must catch or declare it.
 */
package com.ixneren.imagefilters;

/**
 * Thrown when a filter can't work on the bitmap or params it is given.
 */
public class ImageFilterException extends Exception {
    public ImageFilterException(String message) {
        super(message);
    }
}
