// Stand-in for Google Mobile Ads' ad request (the ads SDK is not served here): holds the test
// devices and the child-directed tag it is built with.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;

	final List<String> testDevices;
	final Boolean childDirected;

	AdRequest(Builder builder) {
		testDevices = builder.testDevices;
		childDirected = builder.childDirected;
	}

	public static class Builder {
		private final List<String> testDevices = new ArrayList<String>();
		private Boolean childDirected;

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public Builder tagForChildDirectedTreatment(boolean tag) {
			childDirected = tag;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
