/*
 * Converts dp to pixels with the context's display density: at density 2, 16 dp gives 32.0,
 * unrounded.
 */
package com.ixneren.common.android;

import android.content.Context;

public class DisplayUtils {

	public static float dpToPx(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
