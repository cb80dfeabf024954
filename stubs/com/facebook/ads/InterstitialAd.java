// Stand-in for Audience Network's interstitial (the ads SDK is not served here): a load answers on
// the main thread, loaded for a non-empty placement id, the SDK's error otherwise. It shows only
// once loaded: displayed at once, dismissed on the main thread right after.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final String placementId;
	private InterstitialAdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Without a listener nothing loads here and isAdLoaded stays false; the SDK loads
				// without one.
				if (adListener == null) {
					return;
				}
				loaded = placementId != null && placementId.length() > 0;
				if (loaded) {
					adListener.onAdLoaded(InterstitialAd.this);
				} else {
					adListener.onError(InterstitialAd.this, AdError.invalidPlacement());
				}
			}
		});
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public boolean show() {
		if (!loaded) {
			return false;
		}
		loaded = false;
		// Nothing appears on screen, only the callbacks run; the SDK's show opens a full-screen
		// ad.
		adListener.onInterstitialDisplayed(this);
		handler.post(new Runnable() {
			@Override
			public void run() {
				adListener.onInterstitialDismissed(InterstitialAd.this);
			}
		});
		return true;
	}

	public void destroy() {
		adListener = null;
		loaded = false;
	}
}
