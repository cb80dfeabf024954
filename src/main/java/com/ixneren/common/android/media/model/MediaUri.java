/*
 * Wraps one string: isFromResources tests for the "res:" prefix, getResourceId looks up the rest
 * as a drawable name in the app's package, and getPath returns the whole string.
 */
package com.ixneren.common.android.media.model;

import android.content.Context;

/**
 * Where a content image comes from: a drawable of the app ("res:" and its name) or a file of an
 * installed pack (its path under the folder of its content type).
 */
public class MediaUri {
	public static final String RESOURCE_SCHEME = "res:";

	private final String uri;

	public MediaUri(String uri) {
		this.uri = uri;
	}

	public boolean isFromResources() {
		return uri.startsWith(RESOURCE_SCHEME);
	}

	public int getResourceId(Context context) {
		// Only resource uris give a useful id: "res:frame_1" looks up frame_1, and a name with no
		// drawable gives 0.
		return context.getResources().getIdentifier(uri.substring(RESOURCE_SCHEME.length()), "drawable", context.getPackageName());
	}

	public String getPath() {
		return uri;
	}
}
