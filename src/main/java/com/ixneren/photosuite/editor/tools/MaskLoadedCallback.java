/*
 * Copies a loaded undo mask into the owner's mask, then rebuilds its soft edge and preview, marks
 * the plugin modified and redraws.
 */
package com.ixneren.photosuite.editor.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixneren.common.ResultCallback;

/**
 * Installs a fuse undo step's mask. A null result leaves the mask as it is.
 */
class MaskLoadedCallback implements ResultCallback<Bitmap> {
	final MaskedEffectPlugin owner;

	MaskLoadedCallback(MaskedEffectPlugin owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		// Cleared first because drawing blends with existing pixels, so old mask alpha would
		// otherwise stay.
		owner.maskBitmap.eraseColor(0);
		new Canvas(owner.maskBitmap).drawBitmap(bitmap, 0, 0, null);
		owner.softenMask();
		owner.refreshPreview();
		owner.setModified(true);
		owner.invalidate();
	}
}
