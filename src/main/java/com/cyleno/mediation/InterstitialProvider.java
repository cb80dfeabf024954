/*
 * Provider contract for full-screen ads; it adds a show call to loading.
 */
package com.cyleno.mediation;

import android.content.Context;

public interface InterstitialProvider extends AdProvider {
	/**
	 * True when the interstitial was shown.
	 */
	boolean showInterstitial(Context context);
}
