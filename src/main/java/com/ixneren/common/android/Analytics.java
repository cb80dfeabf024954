/*
 * Singleton facade. The tracker is a static field shared by all callers, so one setTracker call
 * routes every later content view, share, search and rating; calls made before it are dropped.
 */
package com.ixneren.common.android;

import android.app.Activity;
import android.content.Context;

import java.util.Arrays;

/**
 * Process-wide analytics facade. Content views, shares, searches and ratings go to the tracker set
 * by setTracker; named events and activity starts and stops go to the log.
 */
public class Analytics {
	private static final String TAG = "Analytics";
	private static final Analytics instance = new Analytics();
	/**
	 * Volatile, so a tracker set on one thread is seen by calls on other threads; null means these
	 * four kinds of event are discarded.
	 */
	private static volatile AnalyticsTracker tracker;

	public static void setTracker(AnalyticsTracker analyticsTracker) {
		tracker = analyticsTracker;
	}

	public static Analytics getInstance() {
		return instance;
	}

	public void logEvent(String event, String... params) {
		// logEvent("share", "menu", "photo") logs "share [menu, photo]"; with no params it logs
		// "share []".
		AppLog.info(TAG, event + " " + Arrays.toString(params));
	}

	public void onActivityStart(Activity activity) {
		// Only the simple class name is logged, so activities of the same name in different
		// packages look alike.
		AppLog.debug(TAG, "start " + activity.getClass().getSimpleName());
	}

	public void onActivityStop(Activity activity) {
		AppLog.debug(TAG, "stop " + activity.getClass().getSimpleName());
	}

	public void logContentView(Context context, String contentName, String contentType, String contentId) {
		if (tracker != null) {
			tracker.logContentView(context, contentName, contentType, contentId);
		}
	}

	public void logShare(String method, String contentType) {
		if (tracker != null) {
			tracker.logShare(method, contentType);
		}
	}

	public void logSearch(Context context, String query) {
		if (tracker != null) {
			tracker.logSearch(context, query);
		}
	}

	public void logRating(Context context, int rating, String contentType) {
		if (tracker != null) {
			tracker.logRating(context, rating, contentType);
		}
	}
}
