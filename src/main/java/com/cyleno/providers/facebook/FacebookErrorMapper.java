/*
 * Translates Audience Network load error codes into the mediation's AdError.
 */
package com.cyleno.providers.facebook;

import com.cyleno.mediation.AdError;

public class FacebookErrorMapper {

	/**
	 * Maps an Audience Network error code to the mediation error. Loading too often counts as an
	 * invalid request, as the interstitial's own throttle does; an unknown code gives UNKNOWN.
	 */
	public static AdError toAdError(int errorCode) {
		switch (errorCode) {
			case com.facebook.ads.AdError.NETWORK_ERROR_CODE:
				return AdError.NETWORK_ERROR;
			case com.facebook.ads.AdError.NO_FILL_ERROR_CODE:
				return AdError.NO_FILL;
			case com.facebook.ads.AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE:
				return AdError.INVALID_REQUEST;
			// Server errors fall through to the internal-error case, so both report
			// INTERNAL_ERROR.
			case com.facebook.ads.AdError.SERVER_ERROR_CODE:
			case com.facebook.ads.AdError.INTERNAL_ERROR_CODE:
				return AdError.INTERNAL_ERROR;
			default:
				return AdError.UNKNOWN;
		}
	}
}
