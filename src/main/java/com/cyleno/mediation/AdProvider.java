/*
 * Contract shared by all providers; AdController sets the listener before it calls load, so the
 * results of the load reach it.
 */
package com.cyleno.mediation;

import android.content.Context;

/**
 * What every provider does for the mediator: load an ad, report to a listener, and release it.
 */
public interface AdProvider {
	void load(Context context);

	void destroy();

	void setListener(AdListener listener);
}
