/*
 * Runs a flood fill from one pixel over a copy of the bitmap's pixels and writes the result back.
 * The colour tolerance comes from setStrength before applyAt runs, and the radius is fixed at
 * construction. Each call reads and rewrites the whole bitmap, so the bitmap must be mutable.
 */
package com.ixneren.common.android;

import android.graphics.Bitmap;

/**
 * Marks, in a bitmap, the area a blur is to cover around a point: the pixels joined to the point
 * whose colour is near the point's own, no further than the radius from it, are cleared to
 * transparent.
 */
public class Blur {
	private final Bitmap bitmap;
	private final int radius;
	/**
	 * Starts at 0, so until it is set only pixels with exactly the point's RGB are taken; alpha is
	 * never compared.
	 */
	private int strength;

	/**
	 * No flags are defined; callers pass 0.
	 */
	public Blur(Bitmap bitmap, int radius, int flags) {
		this.bitmap = bitmap;
		this.radius = radius;
	}

	/**
	 * How near a colour must be: the most each of red, green and blue may differ from the
	 * point's.
	 */
	public void setStrength(int strength) {
		this.strength = strength;
	}

	/**
	 * Fills from the point to its four neighbours, and on from each pixel taken.
	 */
	public void applyAt(int x, int y) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (x < 0 || y < 0 || x >= w || y >= h) {
			return;
		}
		// Three arrays of width times height are made per call. The stack can't overflow, because
		// a pixel is marked taken when pushed, so each pixel is pushed once at most.
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		int seed = pixels[y * w + x];
		boolean[] taken = new boolean[w * h];
		int[] stack = new int[w * h];
		int top = 0;
		stack[top++] = y * w + x;
		taken[y * w + x] = true;
		while (top > 0) {
			int i = stack[--top];
			// The starting pixel is always cleared, even with radius 0.
			pixels[i] = 0;
			int px = i % w;
			int py = i / w;
			for (int k = 0; k < 4; k++) {
				int nx = px + (k == 0 ? 1 : k == 1 ? -1 : 0);
				int ny = py + (k == 2 ? 1 : k == 3 ? -1 : 0);
				int n = ny * w + nx;
				if (nx < 0 || ny < 0 || nx >= w || ny >= h || taken[n]) {
					continue;
				}
				// Distance is measured from the starting point, not from the pixel being expanded:
				// with radius 3, (x+2, y+2) gives 8, within 9, but (x+3, y+1) gives 10 and is
				// left. Untaken neighbours still hold their first colour, since only popped pixels
				// are cleared, so the test always compares original colours.
				if ((nx - x) * (nx - x) + (ny - y) * (ny - y) > radius * radius || !near(pixels[n], seed)) {
					continue;
				}
				taken[n] = true;
				stack[top++] = n;
			}
		}
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
	}

	private boolean near(int c1, int c2) {
		// With strength 10 and a point whose red is 200, red 205 passes and red 211 fails; all
		// three channels must pass.
		return Math.abs(((c1 >> 16) & 0xff) - ((c2 >> 16) & 0xff)) <= strength
				&& Math.abs(((c1 >> 8) & 0xff) - ((c2 >> 8) & 0xff)) <= strength
				&& Math.abs((c1 & 0xff) - (c2 & 0xff)) <= strength;
	}
}
