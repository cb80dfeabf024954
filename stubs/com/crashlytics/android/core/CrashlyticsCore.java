// Stand-in for Crashlytics' core (not served): writes each report to the log instead of sending it.
package com.crashlytics.android.core;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit {
	private static final String TAG = "CrashlyticsCore";
	private final boolean disabled;

	CrashlyticsCore(boolean disabled) {
		this.disabled = disabled;
	}

	public void setUserIdentifier(String identifier) {
		if (!disabled) {
			Log.i(TAG, "user " + identifier);
		}
	}

	public void logException(Throwable throwable) {
		if (!disabled) {
			Log.e(TAG, "exception", throwable);
		}
	}

	/**
	 * Prints to logcat, unlike Crashlytics' log(String), which only keeps the message for a later
	 * report.
	 */
	public void log(String message) {
		if (!disabled) {
			Log.i(TAG, "log " + message);
		}
	}

	public void setString(String key, String value) {
		if (!disabled) {
			Log.i(TAG, "key " + key + "=" + value);
		}
	}

	public static class Builder {
		private boolean disabled;

		public Builder disabled(boolean disabled) {
			this.disabled = disabled;
			return this;
		}

		public CrashlyticsCore build() {
			return new CrashlyticsCore(disabled);
		}
	}
}
