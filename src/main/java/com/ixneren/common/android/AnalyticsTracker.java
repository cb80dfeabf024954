/*
 * Backend interface installed through Analytics.setTracker; each method receives, unchanged, the
 * arguments of the Analytics call of the same name.
 */
package com.ixneren.common.android;

import android.content.Context;

/**
 * The analytics backend that Analytics forwards to.
 */
public interface AnalyticsTracker {
	void logContentView(Context context, String contentName, String contentType, String contentId);

	void logShare(String method, String contentType);

	void logSearch(Context context, String query);

	void logRating(Context context, int rating, String contentType);
}
