// Stand-in for Google Mobile Ads' banner sizes (the ads SDK is not served here).
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Always 50 dp here; the SDK's smart banner height varies with screen height.
	 */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
