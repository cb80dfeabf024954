/*
 * Singleton that forwards three-part events to Analytics.logEvent, which logs them as "category
 * [action, label]". The context argument is not used.
 */
package app.photoeditor.analytics;

import android.content.Context;

import com.ixneren.common.android.Analytics;

/**
 * Category, action and label events, passed on to Analytics.
 */
public class AppAnalytics {
	private static final AppAnalytics instance = new AppAnalytics();

	public static AppAnalytics getInstance(Context context) {
		return instance;
	}

	public void logEvent(String category, String action, String label) {
		Analytics.getInstance().logEvent(category, action, label);
	}
}
