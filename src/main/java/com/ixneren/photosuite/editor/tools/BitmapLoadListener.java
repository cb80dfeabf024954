/*
 * Puts a loaded undo image into SmoothPlugin's base layer and refreshes the tool to match it.
 */
package com.ixneren.photosuite.editor.tools;

import android.graphics.Bitmap;

import com.ixneren.common.ResultCallback;

/**
 * Installs a smooth undo step's image as the edit in progress. A null result leaves it as it is.
 */
class BitmapLoadListener implements ResultCallback<Bitmap> {
	final SmoothPlugin owner;

	BitmapLoadListener(SmoothPlugin owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		// Clearing first ensures transparent parts of the loaded image do not keep the old pixels.
		owner.baseBitmap.eraseColor(0);
		owner.baseCanvas.drawBitmap(bitmap, 0, 0, null);
		owner.setModified(true);
		// The blur source must follow the new image.
		owner.resetSmoothed();
		owner.invalidate();
	}
}
