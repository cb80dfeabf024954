/*
 * Bitmap helpers: one reads an image's size without decoding its pixels, one decodes with a
 * growing sample size when memory runs short, and two check or measure a bitmap.
 */
package com.ixneren.common.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

public class BitmapUtil {

	/**
	 * The pixel size of an image file, read from its header; (0, 0) when it can't be read.
	 */
	public static Point getImageSize(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds the decode returns no bitmap and only fills outWidth and
		// outHeight, which are -1 when the file can't be read, hence the clamp to 0.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		return new Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
	}

	/**
	 * Decodes a file downsampled by sampleSize. When memory runs out the sample size doubles and
	 * the decode is tried again, at most attempts times in all. Null when it can't be decoded.
	 */
	public static Bitmap decodeFile(String path, int sampleSize, int attempts) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = Math.max(sampleSize, 1);
		// For example, sampleSize 1 with attempts 3 tries 1, 2 and 4; with attempts 0 or less
		// nothing is decoded and null comes back.
		for (int i = 0; i < attempts; i++) {
			try {
				return BitmapFactory.decodeFile(path, options);
			} catch (OutOfMemoryError e) {
				options.inSampleSize *= 2;
			}
		}
		return null;
	}

	public static boolean isValid(Bitmap bitmap) {
		return bitmap != null && !bitmap.isRecycled();
	}

	public static int getByteCount(Bitmap bitmap) {
		// Row bytes times height, so any padding at the end of each row is counted.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
