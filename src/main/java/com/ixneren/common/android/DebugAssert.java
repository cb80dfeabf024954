package com.ixneren.common.android;

/**
 * A failed check is reported, not thrown, so the caller goes on.
 */
public class DebugAssert {

	public static void check(boolean condition) {
		if (!condition) {
			ErrorReporting.getReporter().logException(new AssertionError("Check failed"));
		}
	}
}
