// Stand-in for Audience Network's load error (the ads SDK is not served here), with the SDK's error
// codes.
package com.facebook.ads;

public class AdError {
	public static final int NETWORK_ERROR_CODE = 1000;
	public static final int NO_FILL_ERROR_CODE = 1001;
	public static final int LOAD_TOO_FREQUENTLY_ERROR_CODE = 1002;
	public static final int SERVER_ERROR_CODE = 2000;
	public static final int INTERNAL_ERROR_CODE = 2001;

	private final int errorCode;
	private final String errorMessage;

	public AdError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * The answer to a load of an empty placement id.
	 */
	static AdError invalidPlacement() {
		return new AdError(INTERNAL_ERROR_CODE, "Invalid placement id");
	}
}
