/*
 * blur copies the pixels out, runs each iteration as a horizontal pass into buffer and a vertical
 * pass back into pixels, then writes them back once. The two arrays are kept between calls and are
 * only made again when the pixel count changes.
 */
package com.ixneren.common.android.graphics;

import android.graphics.Bitmap;

/**
 * Blurs a mutable bitmap in place with repeated 5x5 box passes, alpha included.
 */
public class BitmapBlurrer {
	private static final int RADIUS = 2;

	private final Bitmap bitmap;
	private int[] pixels;
	private int[] buffer;

	public BitmapBlurrer(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void blur(int iterations) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (pixels == null || pixels.length != w * h) {
			pixels = new int[w * h];
			buffer = new int[w * h];
		}
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < iterations; i++) {
			// In the horizontal pass the lines are rows of length w, with pixels one apart; the
			// vertical pass swaps the roles, with columns of length h whose pixels are w apart.
			pass(pixels, buffer, w, h, 1, w);
			pass(buffer, pixels, h, w, w, 1);
		}
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
	}

	/**
	 * One box pass along lines of the given length; step moves along a line, lineStep to the
	 * next line. Pixels past the ends repeat the edge.
	 */
	private static void pass(int[] in, int[] out, int length, int lines, int step, int lineStep) {
		int n = 2 * RADIUS + 1;
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0;
				for (int k = -RADIUS; k <= RADIUS; k++) {
					// At the ends the index is clamped, so at i 0 the taps read 0, 0, 0, 1, 2.
					int j = Math.min(length - 1, Math.max(0, i + k));
					int c = in[base + j * step];
					// The unsigned shift keeps an alpha above 127 from being read as negative.
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
				}
				// Division truncates, so the five values 255, 255, 255, 255 and 254 average to
				// 254.
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
