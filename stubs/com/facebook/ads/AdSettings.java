// Stand-in for Audience Network's process-wide settings (the ads SDK is not served here): keeps the
// test devices and the child-directed flag.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
	private static final Set<String> testDevices = new HashSet<String>();
	private static boolean childDirected;

	public static void clearTestDevices() {
		testDevices.clear();
	}

	public static void addTestDevice(String deviceHash) {
		testDevices.add(deviceHash);
	}

	public static void setIsChildDirected(boolean isChildDirected) {
		childDirected = isChildDirected;
	}
}
