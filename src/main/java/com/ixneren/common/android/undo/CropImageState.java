/*
 * Immutable undo step that pairs the cropped image with the five numbers of the crop that produced
 * it; every field is final and set once in the constructor.
 */
package com.ixneren.common.android.undo;

/**
 * The image after a crop, with the crop that made it: its size relative to the source, its
 * centre as a fraction of the source and its rotation in degrees.
 */
public class CropImageState implements UndoState {
	private final ImageState imageState;
	/**
	 * The crop numbers are package-private, so only code in the undo package reads them directly.
	 */
	final float scaleX;
	final float scaleY;
	final float offsetX;
	final float offsetY;
	final float rotation;

	public CropImageState(ImageState imageState, float scaleX, float scaleY, float offsetX, float offsetY, float rotation) {
		this.imageState = imageState;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.rotation = rotation;
	}

	public ImageState getImageState() {
		return imageState;
	}
}
