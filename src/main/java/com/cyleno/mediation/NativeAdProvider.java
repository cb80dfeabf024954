/*
 * Provider contract for native ads; it exposes the parsed ad data as well as the network's own ad
 * object and slot id.
 */
package com.cyleno.mediation;

import android.view.View;

public interface NativeAdProvider extends AdProvider {
	NativeAdData getNativeAdData();

	Object getProviderSpecificNativeAdInstance();

	String getProviderSpecificSlotId();

	void registerView(View view);

	void unregisterView();

	void reportImpression();
}
