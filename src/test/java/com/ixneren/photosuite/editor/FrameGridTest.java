/*
 * Checks FrameGrid.compute for a 90x90 frame over a 200x100 image in a 300x200 view. grid[0] cuts
 * the frame bitmap into thirds at 0, 30, 60 and 90 on both axes, and grid[1] gives the matching
 * screen lines, whose middle band stretches while the corner bands scale evenly.
 */
package com.ixneren.photosuite.editor;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameGridTest {

	@Test
	public void frameSpansTheImageOnScreenWithCornersScaledByItsShortSide() {
		Bitmap frame = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
		Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		int[][][] grid = FrameGrid.compute(null, frame, 300, 200, image, 2);
		assertArrayEquals(new int[][] { { 0, 0 }, { 30, 30 }, { 60, 60 }, { 90, 90 } }, grid[0]);
		assertArrayEquals(new int[][] { { 100, 100 }, { 167, 167 }, { 433, 233 }, { 500, 300 } }, grid[1]);
	}
}
