/*
 * Maps an app's short name or package name to the string and drawable resources that show it. Both
 * lookups scan all constants in order and fall back to UNKNOWN rather than returning null.
 */
package com.ixneren.common.android;

import app.photoeditor.resources.DrawableResources;
import app.photoeditor.resources.StringResources;

/**
 * The maker's apps, by short name and package name ("com.ixneren." and the short name), with the
 * name and icon their promo screens show.
 */
public enum IxnerenAppInfo {
	COLLAGE_MAKER("pcm", "com.ixneren.pcm", StringResources.pcm_name, DrawableResources.photosuite_drawer_ic_pcm_grey),
	SLIDESHOW_MAKER("sm", "com.ixneren.sm", StringResources.sm_name, DrawableResources.photosuite_drawer_ic_sm_grey),
	FACE_CHANGER2("fc2", "com.ixneren.fc2", StringResources.fc2_name, DrawableResources.photosuite_drawer_ic_fc_grey),
	VIDEO_COLLAGE_MAKER("vcm", "com.ixneren.vcm", StringResources.vcm_name, DrawableResources.photosuite_drawer_ic_vcm_grey),
	FACE_EDITOR("fe", "com.ixneren.fe", StringResources.fe_name, DrawableResources.photosuite_drawer_ic_fe_grey),
	TALKING_FRIENDS("tf", "com.ixneren.tf", StringResources.tf_name, DrawableResources.photosuite_drawer_ic_tf_grey),
	PHOTOBOOTH("pb", "com.ixneren.pb", StringResources.pb_name, DrawableResources.photosuite_drawer_ic_pb_grey),
	/**
	 * Any other app: no name, the default icon.
	 */
	UNKNOWN(null, null, 0, DrawableResources.photosuite_drawer_ic_default_grey);

	/**
	 * Null only for UNKNOWN, so no lookup key ever matches it.
	 */
	private final String shortName;
	private final String packageName;
	/**
	 * 0 for UNKNOWN, which has no name string.
	 */
	private final int nameRes;
	private final int iconRes;

	IxnerenAppInfo(String shortName, String packageName, int nameRes, int iconRes) {
		this.shortName = shortName;
		this.packageName = packageName;
		this.nameRes = nameRes;
		this.iconRes = iconRes;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getNameRes() {
		return nameRes;
	}

	public int getIconRes() {
		return iconRes;
	}

	public static IxnerenAppInfo valueOfShortName(String shortName) {
		for (IxnerenAppInfo app : values()) {
			// The argument must be non-null, since equals is called on it; an empty or unmatched
			// name gives UNKNOWN.
			if (shortName.equals(app.shortName)) {
				return app;
			}
		}
		return UNKNOWN;
	}

	public static IxnerenAppInfo valueOfPackageName(String packageName) {
		for (IxnerenAppInfo app : values()) {
			// Same rule as valueOfShortName, matched against the full package name; case matters.
			if (packageName.equals(app.packageName)) {
				return app;
			}
		}
		return UNKNOWN;
	}
}
