/*
 * One shared instance answers every lookup: getString checks the saved preferences first, then the
 * defaults map, then gives "", and getInt and getBoolean parse that string. setDefaults also
 * attaches the preferences, so before it runs every key reads as "".
 */
package com.ixneren.common.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote-config values: the registered defaults, overridden by the values kept in the
 * "remote_config" preferences. Nothing fetches new values.
 */
public class RemoteConfig {
	private static final RemoteConfig instance = new RemoteConfig();

	private final Map<String, String> defaults = new HashMap<String, String>();
	private SharedPreferences kept;

	public static RemoteConfig getInstance() {
		return instance;
	}

	/**
	 * Registers defaults given as alternating keys and values.
	 */
	public synchronized void setDefaults(Context context, String... keysAndValues) {
		kept = context.getApplicationContext().getSharedPreferences("remote_config", Context.MODE_PRIVATE);
		// Pairs are read two at a time; a trailing key without a value is ignored, and a repeated
		// key keeps its last value.
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			defaults.put(keysAndValues[i], keysAndValues[i + 1]);
		}
	}

	/**
	 * Never null: a key with no value answers "".
	 */
	public synchronized String getString(String key) {
		String value = kept != null ? kept.getString(key, null) : null;
		if (value == null) {
			value = defaults.get(key);
		}
		return value != null ? value : "";
	}

	public int getInt(String key) {
		try {
			// " 42 " gives 42; an empty or non-numeric value gives 0.
			return Integer.parseInt(getString(key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean getBoolean(String key) {
		// True only for "true" in any case; an empty value and anything else give false.
		return Boolean.parseBoolean(getString(key).trim());
	}
}
