/*
 * Serves Facebook Audience Network SDK banners through BannerProvider, picking a placement id for
 * each Activity. init stores a slot source id, a default placement id and optional pairs of
 * activity name and placement id, and rewrites the SDK's global test device list. load looks up
 * the placement for the passed Activity's simple class name, builds a banner sized to the screen,
 * and fetches one ad with auto-refresh off. The atomic loading flag keeps loads from overlapping:
 * load sets it, and onAdLoaded or any failure notification clears it. SDK callbacks land on this
 * object and go to the mediation listener.
 */
package com.cyleno.providers.facebook;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.cyleno.AdsSettings;
import com.cyleno.CyleNo;
import com.cyleno.common.android.DeviceUtils;
import com.cyleno.common.android.ErrorReporter;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.BannerProvider;
import com.cyleno.mediation.BannerView;
import com.cyleno.mediation.InitException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class FacebookBannerProvider implements BannerProvider, AdListener, Proguard.KeepMethods
{


	/**
	 * Package-private, so other classes in this package can reach the current banner.
	 */
	AdView adView;
	private String slotSourceId;
	private String defaultPlacementId;
	/**
	 * Maps an Activity's simple class name to its placement id. Only init fills it, and any
	 * activity not listed falls back to defaultPlacementId.
	 */
	private Map<String, String> placementIds;
	private String activePlacementId;
	private com.cyleno.mediation.AdListener listener;
	/**
	 * Stays true from the start of a load until that load succeeds or fails. A load call made
	 * while it is true returns without calling the listener at all.
	 */
	private AtomicBoolean loading = new AtomicBoolean();

	public FacebookBannerProvider()
	{
		placementIds = new HashMap<>();
	}

	/**
	 * The flag is cleared before the listener is called, so the listener can start a new load from
	 * inside its failure callback. A throw from the listener is caught here.
	 */
	private void notifyFailedToLoad(AdError error) {
		try {
			loading.set(false);
			if (listener != null) {
				listener.onFailedToLoad(error);
			}
		} catch (Throwable t) {
			Logger.error("error:", t);
			ErrorReporter.getInstance().report(t);
		}
	}

	@Override
	public void destroy() {
		Logger.traceDetails(slotSourceId + " / " + activePlacementId);

		try {
			// Both the listener and the view are cleared only when a view existed, so a second
			// destroy does nothing.
			if (adView != null) {
				adView.destroy();
				this.listener = null;
				this.adView = null;
			}
		}catch (Throwable t){
			Logger.error("could not destroy: ", t);
		}

	}

	@Override
	public BannerView getView() {
		try {
			// On any Throwable the error is reported and null is returned, so callers must allow
			// for a null view.
			return new FacebookBannerView(this);
		}catch (Throwable e){
			ErrorReporter.getInstance().report(e);
			return null;
		}
	}


	public void init(Object... initParams) throws InitException {

		// (slot source id, default fb placement id, activity simple name,fbPlacementId, [... ,...])

		try {
			// Valid counts are 2, or any even number above 2: 4 arguments give one pair, while 3
			// or 5 are rejected. The InitException thrown here is caught below, reported, and
			// wrapped in a second InitException.
			if (initParams.length < 2 || (initParams.length > 2 && initParams.length % 2 != 0)) {
				throw new InitException("Expecting slotAdSourceId, default slot id, optionally followed by activity,fbPlacementId pairs. got: " + initParams.length + " args.");
			}

			this.slotSourceId = (String)initParams[0];
			defaultPlacementId = (String)initParams[1];

			for (int i = 2; i < initParams.length; i += 2)
			{
				// A repeated activity name keeps the placement id from the later pair.
				placementIds.put((String)initParams[i], (String)initParams[i + 1]);
			}

			// AdSettings is global, so clearing it first makes the SDK's test devices exactly the
			// current "fan" list for every ad the SDK serves. The other Facebook providers' init
			// methods do the same.
			AdSettings.clearTestDevices();
			final String[] providerTestDevices = CyleNo.getProviderTestDevices("fan");
			if (providerTestDevices != null && providerTestDevices.length > 0) {
				Logger.debug("Debug settings - using FAN test devices");
				for (String testDevice : providerTestDevices) {
					AdSettings.addTestDevice(testDevice);
				}
			}


		} catch (Throwable t) {
			ErrorReporter.getInstance().report(t);
			throw new InitException("Error initializing FacebookBanenrProvider: ", t);
		}

	}


	@Override
	public void load(Context context) {
		try {
			Logger.trace();
			// getAndSet tests and claims the flag in one step, so two concurrent loads cannot both
			// get past this point.
			if (loading.getAndSet(true)) {
				Logger.debug("already loading. aborting");
				return;
			}

			// The context must be an Activity. Anything else fails the cast, and the catch then
			// sends INTERNAL_ERROR and clears loading.
			final Activity activity = (Activity) context;
			final boolean useLargeBanner = DeviceUtils.isLargeScreen(activity);
			final String activityName = activity.getClass().getSimpleName();

			// For example, with the pair ("MainActivity", "p1"), a MainActivity gets "p1" and any
			// other activity gets the default.
			activePlacementId = placementIds.get(activityName);
			if (activePlacementId == null) {
				activePlacementId = defaultPlacementId;
				Logger.debug("can't find specific placement id for activity, using default placement id");
			}

			Logger.debug("activity: " + activityName + " fbPlacementId: " + activePlacementId);

			// Large screens get the 90-high banner; all others get the 50-high one. The banner it
			// replaces is destroyed.
			if (adView != null) {
				adView.destroy();
			}
			adView = new AdView(activity, activePlacementId, useLargeBanner ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
			// Child-directed treatment is a global SDK setting and is changed only when the
			// setting is non-null.
			if(AdsSettings.isForKids() != null) {
				AdSettings.setIsChildDirected(AdsSettings.isForKids());
			}
			Logger.debug("Loading ad.");
			adView.setAdListener(this);
			// Auto-refresh is off, so each banner shows a single ad and a new one is fetched only
			// by another load.
			adView.disableAutoRefresh();
			adView.loadAd();
		} catch (Throwable t) {
			Logger.error("error:", t);
			ErrorReporter.getInstance().report(t);
			notifyFailedToLoad(AdError.INTERNAL_ERROR);
		}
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
		try {
			Logger.trace();
			loading.set(false);
			if (listener != null) {
				listener.onLoaded("FacebookBannerProvider");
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
			Logger.info("reason: " + adError.getErrorMessage() + " (" + adError.getErrorCode() + ")");
			// The message and code are logged, and the code is mapped. If reading or mapping them
			// throws, UNKNOWN is sent instead. notifyFailedToLoad also clears loading.
			notifyFailedToLoad(FacebookErrorMapper.toAdError(adError.getErrorCode()));
		} catch (Throwable t) {
			notifyFailedToLoad(AdError.UNKNOWN);
		}
	}

	@Override
	public void onLoggingImpression(Ad ad) {

	}

	@Override
	public void pause()
	{
		// pause only traces, and resume below does the same; the banner view itself is not paused
		// or resumed.
		Logger.traceDetails(slotSourceId + " / " + activePlacementId);
	}

	@Override
	public void resume()
	{
		Logger.traceDetails(slotSourceId + " / " + activePlacementId);
	}

	@Override
	public void setListener(com.cyleno.mediation.AdListener listener) {
		this.listener = listener;
	}
}
