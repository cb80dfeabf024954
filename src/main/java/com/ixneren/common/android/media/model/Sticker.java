/*
 * Immutable value pairing a sticker's id with the path of the image file that the sticker grid
 * decodes for its cell.
 */
package com.ixneren.common.android.media.model;

/**
 * A sticker of an installed pack: its id and its image file.
 */
public class Sticker {
	private final String id;
	private final String imagePath;

	public Sticker(String id, String imagePath) {
		this.id = id;
		this.imagePath = imagePath;
	}

	public String getId() {
		return id;
	}

	public String getImagePath() {
		return imagePath;
	}
}
