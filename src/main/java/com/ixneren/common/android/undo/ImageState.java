/*
 * Immutable undo step that names an image by its bitmap id and its frame by its frame id; since
 * nothing changes after construction, the inherited copy can return the same object.
 */
package com.ixneren.common.android.undo;

/**
 * An image kept as a file (named by its bitmap id) with the frame shown on it.
 */
public class ImageState implements UndoState {
	private final String bitmapId;
	private final String frameId;

	public ImageState(String bitmapId, String frameId) {
		this.bitmapId = bitmapId;
		this.frameId = frameId;
	}

	public String getBitmapId() {
		return bitmapId;
	}

	public String getFrameId() {
		return frameId;
	}
}
