/*
 * Banner contract used by AdController, which forwards its activity's pause and resume here.
 */
package com.cyleno.mediation;

/**
 * A provider of banners. getView may return null; pause and resume follow the hosting activity.
 */
public interface BannerProvider extends AdProvider {
	BannerView getView();

	void pause();

	void resume();
}
