/*
 * One process-wide flag, volatile so a change made on any thread is seen by all; it isn't saved.
 */
package com.ixneren.common.android;

/**
 * Developer mode of this process; off unless switched on.
 */
public class DevSettings {
	private static volatile boolean devMode;

	public static boolean isDevMode() {
		return devMode;
	}

	public static void setDevMode(boolean enabled) {
		devMode = enabled;
	}
}
