/*
 * Translates AdMob load error codes into the mediation's AdError.
 */
package com.cyleno.providers.admob;

import com.google.android.gms.ads.AdRequest;
import com.cyleno.mediation.AdError;

public class AdmobErrorMapper {

	/**
	 * Maps an AdMob error code to the mediation error; an unknown code gives UNKNOWN.
	 */
	public static AdError toAdError(int errorCode) {
		switch (errorCode) {
			// For example, toAdError(AdRequest.ERROR_CODE_NO_FILL) returns NO_FILL.
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				return AdError.INTERNAL_ERROR;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				return AdError.INVALID_REQUEST;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				return AdError.NETWORK_ERROR;
			case AdRequest.ERROR_CODE_NO_FILL:
				return AdError.NO_FILL;
			default:
				return AdError.UNKNOWN;
		}
	}
}
