/*
 * Manages one banner slot of an activity as a two-step waterfall. create starts AdMob, and each
 * provider gets its own BannerListener. The controller compares the reporting provider with the
 * current one, so callbacks from a provider that has been replaced are ignored. When AdMob fails,
 * the controller destroys it, switches to Audience Network and starts that; a success from
 * whichever provider is current puts its view into the ad container. Lifecycle calls always go to
 * the current provider.
 */
package com.ixneren.ads.lib;

import android.app.Activity;
import android.view.ViewGroup;

import com.cyleno.mediation.AdError;
import com.cyleno.mediation.AdListener;
import com.cyleno.mediation.BannerProvider;
import com.cyleno.mediation.BannerView;
import com.cyleno.mediation.InitException;
import com.cyleno.providers.admob.AdmobBannerProvider;
import com.cyleno.providers.facebook.FacebookBannerProvider;
import com.ixneren.common.android.AppLog;
import com.xiao.origin.editor.R;

/**
 * Puts a banner into the activity's ad container: AdMob first, Audience Network when AdMob fails.
 * The activity passes on its pause, resume and destroy.
 */
public class AdController {
	private static final String TAG = "AdController";

	private final Activity activity;
	private final String slotId;
	private final String fanPlacementId;
	/**
	 * The provider tried last.
	 */
	private BannerProvider provider;

	private AdController(Activity activity, String slotId, String fanPlacementId) {
		this.activity = activity;
		this.slotId = slotId;
		this.fanPlacementId = fanPlacementId;
	}

	/**
	 * Starts loading the banner of the activity, whose layout holds R.id.ad_container. Never null.
	 */
	public static AdController create(Activity activity) {
		return create(activity, activity.getString(R.string.ad_slot_banner), activity.getString(R.string.admob_banner_unit_id), activity.getString(R.string.fan_banner_placement_id));
	}

	static AdController create(Activity activity, String slotId, String admobUnitId, String fanPlacementId) {
		AdController controller = new AdController(activity, slotId, fanPlacementId);
		AdmobBannerProvider admob = new AdmobBannerProvider();
		// Assigned before init so that the onFailed call in the catch passes its current-provider
		// check.
		controller.provider = admob;
		try {
			admob.init(slotId, admobUnitId);
			// A failed init goes to onFailed just as a failed load does, so Audience Network is
			// still tried.
			controller.start(admob);
		} catch (InitException e) {
			AppLog.error(TAG, "AdMob init failed", e);
			controller.onFailed(admob);
		}
		return controller;
	}

	private void start(BannerProvider bannerProvider) {
		// The listener is set before load so that no callback of this load is missed. It carries
		// the provider it belongs to, so the controller can tell stale reports apart.
		bannerProvider.setListener(new BannerListener(this, bannerProvider));
		bannerProvider.load(activity);
	}

	void onLoaded(BannerProvider bannerProvider) {
		// A late success from a provider that has already been replaced is dropped.
		if (bannerProvider != provider) {
			return;
		}
		// getView gives null on any error.
		BannerView bannerView = bannerProvider.getView();
		if (bannerView == null) {
			return;
		}
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.ad_container);
		// Cleared first so the container never holds more than one banner.
		container.removeAllViews();
		container.addView(bannerView.getView());
	}

	/**
	 * An AdMob failure hands the slot to Audience Network. A provider may report one load failing
	 * twice; only its first report counts, since the provider is replaced then.
	 */
	void onFailed(BannerProvider bannerProvider) {
		// Only the current AdMob provider falls back. A failure of Audience Network, or a repeat
		// report from an AdMob provider already destroyed, stops here and leaves the slot as it
		// is.
		if (bannerProvider != provider || !(bannerProvider instanceof AdmobBannerProvider)) {
			return;
		}
		// The failed AdMob provider is released before its replacement becomes current.
		bannerProvider.destroy();
		FacebookBannerProvider fan = new FacebookBannerProvider();
		provider = fan;
		try {
			fan.init(slotId, fanPlacementId);
			// If init throws, provider stays the new Audience Network one, which is never loaded,
			// and nothing further is tried.
			start(fan);
		} catch (InitException e) {
			AppLog.error(TAG, "Audience Network init failed", e);
		}
	}

	/**
	 * Forwarded to whichever provider is current at the time, AdMob or Audience Network.
	 */
	public void pause() {
		provider.pause();
	}

	public void resume() {
		provider.resume();
	}

	public void destroy() {
		provider.destroy();
	}

	private static class BannerListener implements AdListener {
		private AdController controller;
		private BannerProvider bannerProvider;

		public BannerListener(AdController controller, BannerProvider bannerProvider) {
			this.controller = controller;
			this.bannerProvider = bannerProvider;
		}

		@Override
		public void onLoaded(String providerName) {
			AppLog.info(TAG, "banner from " + providerName);
			controller.onLoaded(bannerProvider);
		}

		@Override
		public void onFailedToLoad(AdError error) {
			AppLog.info(TAG, "banner failed: " + error);
			controller.onFailed(bannerProvider);
		}

		@Override
		public void onClicked() {
		}

		@Override
		public void onDismissed() {
		}
	}
}
