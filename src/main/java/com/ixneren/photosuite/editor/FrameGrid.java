/*
 * Computes where a frame bitmap is cut into a three-by-three grid and where those cuts land on
 * screen. Source line i pairs with destination line i on each axis, so cell (i, j) runs from line
 * i to i+1 on x and from line j to j+1 on y in both arrays. The middle source band is the one that
 * gets stretched to fill the image's length.
 */
package com.ixneren.photosuite.editor;

import android.graphics.Bitmap;

import com.ixneren.common.android.media.model.Frame;

/**
 * The nine-cell grid that draws a frame around the image on screen. The frame bitmap is cut into
 * thirds. It is scaled so that its short side spans the short side of the image on screen: the
 * corner cells keep their shape and the middle cells stretch along the image's long side.
 */
public class FrameGrid {

	/**
	 * Returns [0] the four source lines in the frame bitmap and [1] the four destination lines on
	 * screen, each line {x, y}.
	 */
	public static int[][][] compute(Frame frame, Bitmap frameBmp, float screenCx, float screenCy, Bitmap image, float scale) {
		int[][] src = new int[4][2];
		int[][] dst = new int[4][2];
		// Scale that maps frame pixels to screen pixels. It matches the frame's short side to the
		// short side of the image as it appears on screen.
		float frameScale = Math.min(image.getWidth(), image.getHeight()) * scale / Math.min(frameBmp.getWidth(), frameBmp.getHeight());
		for (int axis = 0; axis < 2; axis++) {
			int size = axis == 0 ? frameBmp.getWidth() : frameBmp.getHeight();
			float length = (axis == 0 ? image.getWidth() : image.getHeight()) * scale;
			float start = (axis == 0 ? screenCx : screenCy) - length / 2;
			// The corner thickness is a third of the frame's size on this axis, using integer
			// division. Any remainder goes to the middle band.
			int corner = size / 3;

			src[0][axis] = 0;
			src[1][axis] = corner;
			src[2][axis] = size - corner;
			src[3][axis] = size;
			dst[0][axis] = Math.round(start);
			dst[1][axis] = Math.round(start + corner * frameScale);
			dst[2][axis] = Math.round(start + length - corner * frameScale);
			dst[3][axis] = Math.round(start + length);
		}
		return new int[][][] { src, dst };
	}
}
