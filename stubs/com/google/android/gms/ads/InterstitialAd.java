// Stand-in for Google Mobile Ads' interstitial (the ads SDK is not served here): a load answers on
// the main thread, loaded for a non-empty ad unit id, ERROR_CODE_INVALID_REQUEST otherwise. It
// shows only once loaded: opened at once, closed on the main thread right after.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private static final String TAG = "AdMob";
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// An unset id gives ERROR_CODE_INVALID_REQUEST here, where the SDK's loadAd throws
				// IllegalStateException.
				loaded = adUnitId != null && adUnitId.length() > 0;
				if (loaded) {
					// A listener is required here, unlike the SDK, where setAdListener is
					// optional.
					adListener.onAdLoaded();
				} else {
					adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			Log.w(TAG, "interstitial not loaded yet");
			return;
		}
		loaded = false;
		Log.i(TAG, "interstitial shown " + adUnitId);
		adListener.onAdOpened();
		handler.post(new Runnable() {
			@Override
			public void run() {
				adListener.onAdClosed();
			}
		});
	}
}
