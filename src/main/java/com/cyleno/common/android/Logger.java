/*
 * Static logging helpers that write to the Android log under the tag "CyleNo"; trace and
 * traceDetails add the name of the calling method.
 */
package com.cyleno.common.android;

import android.util.Log;

/**
 * The mediation library's log, under one tag.
 */
public class Logger {
	private static final String TAG = "CyleNo";

	/**
	 * Logs the calling method.
	 */
	public static void trace() {
		Log.d(TAG, caller());
	}

	public static void traceDetails(String details) {
		Log.d(TAG, caller() + " " + details);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void error(String msg, Throwable t) {
		Log.e(TAG, msg, t);
	}

	public static boolean isDebugEnabled() {
		return Log.isLoggable(TAG, Log.DEBUG);
	}

	private static String caller() {
		// Frame 0 is caller(), frame 1 is trace or traceDetails, and frame 2 is the method that
		// called them. Calling caller() from anywhere else would name the wrong method.
		StackTraceElement e = new Throwable().getStackTrace()[2];
		return e.getClassName() + "." + e.getMethodName();
	}
}
