/*
 * Adapter that exposes an Audience Network banner as a BannerView.
 */
package com.cyleno.providers.facebook;

import android.view.View;

import com.facebook.ads.AdView;
import com.cyleno.mediation.BannerView;

/**
 * The provider's Audience Network banner as a mediation BannerView.
 */
public class FacebookBannerView implements BannerView {
	private final AdView adView;

	FacebookBannerView(FacebookBannerProvider provider) {
		// The provider's adView is read once, here; a later change to that field is not seen by
		// this wrapper.
		adView = provider.adView;
	}

	@Override
	public View getView() {
		return adView;
	}
}
