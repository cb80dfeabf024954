/*
 * Singleton that writes each reported throwable to the log at error level, under the same "CyleNo"
 * tag that Logger uses.
 */
package com.cyleno.common.android;

import android.util.Log;

/**
 * Where the mediation library reports the errors it catches: the log.
 */
public class ErrorReporter {
	private static final ErrorReporter instance = new ErrorReporter();

	public static ErrorReporter getInstance() {
		return instance;
	}

	public void report(Throwable t) {
		Log.e("CyleNo", "reported", t);
	}
}
