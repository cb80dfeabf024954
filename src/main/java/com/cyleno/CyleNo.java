/*
 * Static settings for the mediation library; providers ask it for test devices by provider key and
 * get none.
 */
package com.cyleno;

/**
 * Settings of the mediation library.
 */
public class CyleNo {

	/**
	 * The test devices of a provider ("admob", "fan"); null, as this program registers none.
	 */
	public static String[] getProviderTestDevices(String providerKey) {
		return null;
	}
}
