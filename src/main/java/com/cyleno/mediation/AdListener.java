/*
 * Callbacks a provider fires; AdController acts only on onLoaded and onFailedToLoad.
 */
package com.cyleno.mediation;

/**
 * The mediator's callback from a provider.
 */
public interface AdListener {
	void onLoaded(String providerName);

	void onFailedToLoad(AdError error);

	void onClicked();

	void onDismissed();
}
