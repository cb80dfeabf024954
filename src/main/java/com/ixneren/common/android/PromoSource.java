/*
 * Each constant carries the exact string sent as the extra; that string comes from getValue, not
 * from name().
 */
package com.ixneren.common.android;

/**
 * Where a promo screen was opened from, given to it as the "source" extra.
 */
public enum PromoSource {
	PHOTOSUITE_DRAWER("photosuite_drawer");

	private final String value;

	PromoSource(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
