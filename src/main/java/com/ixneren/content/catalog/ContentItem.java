/*
 * Immutable identity of an installed pack, made of its id and its content type. Each type carries
 * the name of its own folder, for example stickers for STICKER and frames for FRAME.
 */
package com.ixneren.content.catalog;

/**
 * An installed content pack in the catalogue: its name and its type.
 */
public class ContentItem {

	/**
	 * Content kinds; each has its own folder under the content folder.
	 */
	public enum Type {
		FONT("fonts"),
		STICKER("stickers"),
		FRAME("frames");

		private final String dirName;

		Type(String dirName) {
			this.dirName = dirName;
		}

		public String getDirName() {
			return dirName;
		}
	}

	private final String id;
	private final Type type;

	public ContentItem(String id, Type type) {
		this.id = id;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public Type getType() {
		return type;
	}
}
