/*
 * Sends a failed check, as an AssertionError, to whichever ErrorReporter is installed when the
 * check runs; with none set it only reaches the log.
 */
package com.ixneren.common.android;

import android.os.Looper;

/**
 * A failed check is reported, not thrown, so the caller goes on.
 */
public class DebugAssert {

	public static void check(boolean condition) {
		if (!condition) {
			ErrorReporting.getReporter().logException(new AssertionError("Check failed"));
		}
	}

	/**
	 * Checks that the caller runs on the main thread.
	 */
	public static void checkUiThread() {
		// Looper.myLooper is null on a thread without a looper, which also fails the check.
		check(Looper.myLooper() == Looper.getMainLooper());
	}
}
