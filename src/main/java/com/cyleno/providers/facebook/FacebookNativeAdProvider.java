/*
 * Loads Facebook Audience Network SDK native ads and turns their content into mediation
 * NativeAdData. init stores the ad source id and the id later passed to the NativeAd constructor,
 * and rewrites the SDK's global test device list. load destroys the previous NativeAd and requests
 * a new one. For the current ad, onAdLoaded copies the texts, images and choices link into
 * nativeAdData before it notifies the listener. Callers then read getNativeAdData or the raw ad,
 * and attach their view with registerView and detach it with unregisterView.
 */
package com.cyleno.providers.facebook;

import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.cyleno.CyleNo;
import com.cyleno.common.android.ErrorReporter;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.InitException;
import com.cyleno.mediation.NativeAdData;
import com.cyleno.mediation.NativeAdProvider;

public class FacebookNativeAdProvider implements NativeAdProvider, Proguard.KeepMethods, AdListener {

	private String slotId;
	/**
	 * Set only in onAdLoaded. It is null until the first successful load, and neither destroy nor
	 * a new load clears it.
	 */
	private NativeAdData nativeAdData;
	private com.cyleno.mediation.AdListener listener;
	/**
	 * The ad from the latest load. destroy releases it but leaves the field pointing at it.
	 */
	private NativeAd nativeAd;
	private String adSourceId;

	@Override
	public void destroy() {

		try {
			if (nativeAd != null) {
				Logger.debug("Destroying: " + nativeAd.getClass().getSimpleName());
				nativeAd.destroy();
			}
		} catch (Throwable t) {
			ErrorReporter.getInstance().report(t);
		}
	}

	@Override
	public NativeAdData getNativeAdData() {
		return nativeAdData;
	}

	@Override
	public Object getProviderSpecificNativeAdInstance() {
		return nativeAd;
	}

	@Override
	public String getProviderSpecificSlotId() {
		// Returns init's second argument, the id handed to the NativeAd constructor.
		return slotId;
	}

	/**
	 * Unlike the other providers, the first argument here is the ad source id and the second is
	 * the id given to NativeAd. A count other than two is caught, reported and wrapped.
	 */
	public void init(Object... initParams) throws InitException {

		try {
			if (initParams.length != 2) {
				throw new InitException("Expecting 2 params, got: " + initParams.length);
			}
			this.adSourceId = (String) initParams[0];
			this.slotId = (String) initParams[1];

			AdSettings.clearTestDevices();
			// Test devices under the "fan" key replace the SDK's global list.
			final String[] providerTestDevices = CyleNo.getProviderTestDevices("fan");
			if (providerTestDevices != null && providerTestDevices.length > 0) {
				Logger.debug("Debug settings - using FAN test devices");
				for (String testDevice : providerTestDevices) {
					AdSettings.addTestDevice(testDevice);
				}
			}
		} catch (Throwable t) {
			ErrorReporter.getInstance().report(t);
			throw new InitException("Error initializing FacebookNativeAdProvider: ", t);
		}

	}

	@Override
	public void load(Context context) {

		try {
			Logger.trace();
			// Each load replaces nativeAd, and destroys the one it replaces. Callbacks for a replaced
			// ad are filtered out in onAdLoaded.
			destroy();
			this.nativeAd = new NativeAd(context, slotId);
			this.nativeAd.setAdListener(this);
			nativeAd.loadAd();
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

	public String name() {
		return "FacebookNativeAdProvider";
	}
	@Override
	public void onAdClicked(Ad ad) {
		try {
			if (listener != null) {
				listener.onClicked();
			}
		} catch (Throwable t) {
			ErrorReporter.getInstance().report(t);
		}

	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Only this callback checks identity. onError and onAdClicked forward no matter which ad
		// sent them.
		if (ad != this.nativeAd) {
			Logger.debug("ad returned different then the one requested for:" + this.nativeAd.toString() + " / " + ad.toString());
			return;
		}
		try {
			Logger.trace();
			// If any image is null, the NullPointerException is caught and reported, and the
			// listener gets INTERNAL_ERROR; nativeAdData keeps its previous value.
			this.nativeAdData = new NativeAdData(nativeAd.getAdTitle(),
					nativeAd.getAdSubtitle(),
					nativeAd.getAdBody(),
					nativeAd.getAdCallToAction(),
					new NativeAdData.Image(nativeAd.getAdIcon().getUrl(),
							nativeAd.getAdIcon().getWidth(),
							nativeAd.getAdIcon().getHeight()),
					new NativeAdData.Image(nativeAd.getAdCoverImage().getUrl(),
							nativeAd.getAdCoverImage().getWidth(),
							nativeAd.getAdCoverImage().getHeight()),
					nativeAd.getAdSocialContext(),
					new NativeAdData.Image(nativeAd.getAdChoicesIcon().getUrl(),
							nativeAd.getAdChoicesIcon().getWidth(),
							nativeAd.getAdChoicesIcon().getHeight()),
					nativeAd.getAdChoicesLinkUrl());
			Logger.debug("loaded");
			if (listener != null) {
				// The listener is told only after nativeAdData holds the new ad's content, so it
				// can read the data straight away.
				listener.onLoaded(name());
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
	public void onLoggingImpression(Ad ad) {
	}

	@Override
	public void registerView(View view) {
		// The field is read once into a local, so the null check and the call use the same ad even
		// if a load replaces it in between.
		NativeAd nativeAd = this.nativeAd;
		if (nativeAd != null) {
			// Before any load there is no ad, and the view is left unregistered.
			nativeAd.registerViewForInteraction(view);
		}
	}

	@Override
	public void reportImpression() {
	}

	@Override
	public void setListener(com.cyleno.mediation.AdListener listener) {
		this.listener = listener;
	}

	@Override
	public void unregisterView() {
		// The same single read as registerView keeps the check and the call on the same ad.
		NativeAd nativeAd = this.nativeAd;
		if (nativeAd != null) {
			nativeAd.unregisterView();
		}
	}
}
