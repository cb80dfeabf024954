/*
 * Serves Facebook Audience Network SDK interstitials through InterstitialProvider, limiting how
 * often each placement id is requested. init stores the slot id and placement id and rewrites the
 * SDK's global test device list. load either answers straight away from the throttle, or destroys
 * the current ad, creates a new one, records the request time and starts loading. The static
 * lastRequestTimes map is shared by every instance in the process and keyed by placement id. SDK
 * callbacks land on this object and are passed on to the mediation listener.
 */
package com.cyleno.providers.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.cyleno.CyleNo;
import com.cyleno.common.android.ErrorReporter;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.AdListener;
import com.cyleno.mediation.InitException;
import com.cyleno.mediation.InterstitialProvider;

import java.util.HashMap;
import java.util.Map;

public class FacebookInterstitialProvider implements InterstitialProvider, Proguard.KeepMethods, InterstitialAdListener {

	private InterstitialAd interstitialAd;
	private String slotId;
	private String placementId;
	private AdListener listener;
	/**
	 * Static, so the window applies across instances. The time is recorded before loadAd, so a
	 * request that later fails still starts the window for its placement.
	 */
	private static Map<String, Long> lastRequestTimes = new HashMap<>();

	@Override
	public void destroy() {
		try {
			if (interstitialAd != null) {
				Logger.debug("Destroying: " + interstitialAd.getClass().getSimpleName());
				interstitialAd.destroy();
			}
		} catch (Throwable t) {
			ErrorReporter.getInstance().report(t);
		}
	}

	/**
	 * Exactly two arguments: slot id, then placement id. The count check's InitException is itself
	 * caught, reported and wrapped.
	 */
	public void init(Object... initParams) throws InitException {

		try {
			if (initParams.length != 2) {
				throw new InitException("Expecting 2 params, got: " + initParams.length);
			}
			this.slotId = (String) initParams[0];
			this.placementId = (String) initParams[1];

			AdSettings.clearTestDevices();
			// Test devices under the "fan" key replace the SDK's global list, which the other
			// Facebook providers also rewrite.
			final String[] providerTestDevices = CyleNo.getProviderTestDevices("fan");
			if (providerTestDevices != null && providerTestDevices.length > 0) {
				Logger.debug("Debug settings - using FAN test devices");
				for (String testDevice : providerTestDevices) {
					AdSettings.addTestDevice(testDevice);
				}
			}
		} catch (Throwable t) {
			ErrorReporter.getInstance().report(t);
			throw new InitException("Error initializing FacebookInterstitialProvider: ", t);
		}

	}


	@Override
	public void load(Context context) {
		try {
			Logger.trace();
			long now = System.currentTimeMillis();
			final Long lastRequestTime = lastRequestTimes.get(placementId);
			// For example, after a request at 0 ms, one at 10000 ms is held back and one at 15001
			// ms goes ahead, because the test uses <= 15000.
			if (lastRequestTime != null && (now - lastRequestTime) <= 15000)  {
				// a request for the same placement id within 15 seconds is not sent again
				if (listener != null){
					// Because the throttle spans instances, a fresh instance with no loaded ad of its
					// own fast-fails. An instance whose earlier ad is still loaded reports onLoaded
					// for that ad object again.
					if (interstitialAd != null && interstitialAd.isAdLoaded()) {
						Logger.info("Frequent call, will display previous interstitial.");
						listener.onLoaded(name());
					} else {
						Logger.info("Preventing frequent load error, fast-failing.");
						listener.onFailedToLoad(AdError.INVALID_REQUEST);
					}
				}
				return;
			}
			// These timing lines are written only when debug logging is on.
			if (Logger.isDebugEnabled()) {
				if (lastRequestTime != null) {
					Logger.info("Last request: " + (now - lastRequestTime) + " ago");
				} else {
					Logger.info("first request");
				}
			}
			// The ad it replaces is destroyed.
			destroy();
			interstitialAd = new InterstitialAd(context, placementId);
			interstitialAd.setAdListener(this);
			// The time is recorded before loadAd, so the throttle applies even while this request
			// is still in flight.
			lastRequestTimes.put(placementId, now);
			interstitialAd.loadAd();


		} catch (Throwable t) {
			Logger.error("error:", t);
			ErrorReporter.getInstance().report(t);
			// The fallback listener call is guarded separately, so a throw from the listener is
			// reported rather than escaping load.
			try {
				if(listener != null) {
					listener.onFailedToLoad(AdError.UNKNOWN);
				}
			}catch (Throwable e) {
				Logger.error("error:", t);
				ErrorReporter.getInstance().report(e);
			}
		}
	}

	@Override
	public void onAdClicked(Ad ad) {
		try {
			Logger.trace();
			if (listener != null) {
				listener.onClicked();
			}
		} catch (Throwable t) {
			ErrorReporter.getInstance().report(t);
		}
	}

	@Override
	public void onAdLoaded(Ad ad) {
		try {
			Logger.trace();
			Logger.debug("loaded");
			if (listener != null) {
				// The same fixed name as the throttled onLoaded path, taken from name().
				listener.onLoaded(name());
			}
		} catch (Throwable t) {
			Logger.error("error:", t);
			ErrorReporter.getInstance().report(t);
		}
	}

	@Override
	public void onError(Ad ad, com.facebook.ads.AdError adError) {
		try {
			Logger.trace();
			Logger.debug("failed with code: " + adError.getErrorMessage());
			if (listener != null) {
				// The SDK code is mapped to a mediation AdError. If that path throws,
				// INTERNAL_ERROR is sent instead.
				listener.onFailedToLoad(FacebookErrorMapper.toAdError(adError.getErrorCode()));
			}

		} catch (Throwable t) {
			Logger.error("error:", t);
			ErrorReporter.getInstance().report(t);
			if (listener != null) {
				listener.onFailedToLoad(AdError.INTERNAL_ERROR);
			}
		}
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		try {
			Logger.trace();
			if (listener != null) {
				listener.onDismissed();
			}
		} catch (Throwable t) {
			ErrorReporter.getInstance().report(t);
		}
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
		try {
			// Display is only traced and is not passed to the mediation listener.
			Logger.trace();

		} catch (Throwable t) {
			ErrorReporter.getInstance().report(t);
		}
	}

	@Override
	public void onLoggingImpression(Ad ad) {

	}

	@Override
	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean showInterstitial(Context context) {
		try {
			Logger.trace();
			// Returns the SDK's own result from show. Any throw, including one raised before load
			// has created an ad, gives false.
			return interstitialAd.show();
		} catch (Throwable t) {
			Logger.error("error:", t);
			ErrorReporter.getInstance().report(t);
		}
		return false;
	}

	public String name() {
		return "FacebookInterstitialProvider";
	}
}
