/*
 * Mutable rectangle with public edges; its width or height is negative when right lies before left
 * or bottom above top.
 */
package com.ixneren.common.geometry;

/**
 * An axis-aligned rectangle.
 */
public class Bounds {
	public float left;
	public float top;
	public float right;
	public float bottom;

	public float getWidth() {
		return right - left;
	}

	public float getHeight() {
		return bottom - top;
	}
}
