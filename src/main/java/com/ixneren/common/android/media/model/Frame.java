/*
 * An immutable value holding a frame's id and the MediaUri of its image and of its list icon;
 * nothing here checks for null.
 */
package com.ixneren.common.android.media.model;

/**
 * A frame drawn around the photo: its id, its image and the icon that stands for it in the list.
 */
public class Frame {
	private final String id;
	private final MediaUri imageUri;
	private final MediaUri iconUri;

	public Frame(String id, MediaUri imageUri, MediaUri iconUri) {
		this.id = id;
		this.imageUri = imageUri;
		this.iconUri = iconUri;
	}

	public String getId() {
		return id;
	}

	public MediaUri getImageUri() {
		return imageUri;
	}

	public MediaUri getIconUri() {
		return iconUri;
	}
}
