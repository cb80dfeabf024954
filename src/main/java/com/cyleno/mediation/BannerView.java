/*
 * Wraps a provider's banner so that AdController can add it to its container.
 */
package com.cyleno.mediation;

import android.view.View;

/**
 * A provider's loaded banner, ready to be added to a layout.
 */
public interface BannerView {
	View getView();
}
