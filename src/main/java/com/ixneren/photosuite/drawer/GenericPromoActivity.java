package com.ixneren.photosuite.drawer;

/**
 * The promo screen of any app, given by its package name in the "etpn" extra.
 */
public class GenericPromoActivity extends PromoActivity {

	@Override
	protected String getAppPackage() {
		return getIntent().getStringExtra("etpn");
	}
}
