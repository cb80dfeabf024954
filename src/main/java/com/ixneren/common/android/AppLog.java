/*
 * Every method passes straight to android.util.Log with the caller's tag; init is one-way, since
 * nothing clears the flag.
 */
package com.ixneren.common.android;

import android.util.Log;

/**
 * The app's tagged log. Until init runs, debug messages are dropped; info and errors always go
 * to the system log.
 */
public class AppLog {
	/**
	 * Volatile, so a call to init on one thread is seen by debug on every other.
	 */
	private static volatile boolean initialized;

	public static void init() {
		initialized = true;
	}

	public static void debug(String tag, String msg) {
		if (initialized) {
			Log.d(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void error(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}
}
