// Stand-in for Audience Network's process-wide settings (the ads SDK is not served here): test
// devices and the child-directed flag change nothing, since no ads are served.
package com.facebook.ads;

public class AdSettings {

	public static void clearTestDevices() {
	}

	public static void addTestDevice(String deviceHash) {
	}

	public static void setIsChildDirected(boolean isChildDirected) {
	}
}
