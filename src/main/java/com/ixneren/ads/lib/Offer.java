/*
 * Value holding one cross-promotion offer, as IxnerenAds parses it from a JSON object.
 */
package com.ixneren.ads.lib;

/**
 * An app offered for cross-promotion.
 */
public class Offer {
	private final String id;
	private final String title;
	private final String menuIconUrl;

	public Offer(String id, String title, String menuIconUrl) {
		this.id = id;
		this.title = title;
		// May be an empty string; it is stored as given.
		this.menuIconUrl = menuIconUrl;
	}

	/**
	 * A package name, or a short id such as ".fe" that stands for "com.ixneren.fe".
	 */
	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The path of the menu icon's file; empty when the offer has none.
	 */
	public String getMenuIconUrl() {
		return menuIconUrl;
	}
}
