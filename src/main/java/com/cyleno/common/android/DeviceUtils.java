/*
 * Static check of the activity's screen-size class, read from its current configuration.
 */
package com.cyleno.common.android;

import android.app.Activity;
import android.content.res.Configuration;

public class DeviceUtils {

	/**
	 * True for a large or extra-large screen.
	 */
	public static boolean isLargeScreen(Activity activity) {
		// The mask keeps only the size bits; LARGE and XLARGE are the only values not below LARGE,
		// so small and normal screens give false.
		int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
