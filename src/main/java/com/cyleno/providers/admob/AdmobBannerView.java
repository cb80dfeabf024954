/*
 * Adapter that exposes an AdMob banner as a BannerView.
 */
package com.cyleno.providers.admob;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.cyleno.mediation.BannerView;

/**
 * The provider's AdMob banner as a mediation BannerView.
 */
public class AdmobBannerView implements BannerView {
	private final AdView adView;

	AdmobBannerView(AdmobBannerProvider provider) {
		// The provider's adView is read once, here; a later change to that field is not seen by
		// this wrapper.
		adView = provider.adView;
	}

	@Override
	public View getView() {
		return adView;
	}
}
