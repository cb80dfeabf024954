/*
 * Sends app analytics events to the Crashlytics Answers service and mirrors content views,
 * searches and ratings to the Facebook app-events logger. Each method builds an Answers event with
 * optional fields attached only when non-null and logs it through the shared Answers instance.
 * Where a Context is given, it then creates a Facebook logger for that context and sends a
 * matching standard event with a parameter Bundle. Shares go to Answers only, since that method
 * receives no Context.
 */
package app.crashreporting;

import android.content.Context;
import android.os.Bundle;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.RatingEvent;
import com.crashlytics.android.answers.SearchEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.ixneren.common.android.AnalyticsTracker;

public class AnalyticsEventLogger implements AnalyticsTracker {
	@Override
	public void logContentView(Context context, String contentName, String contentType, String contentId) {
		ContentViewEvent event = new ContentViewEvent();
		event.putContentName(contentName).putContentType(contentType);
		// A null content id is left off the Answers event rather than stored as a null value.
		if (contentId != null) {
			event.putContentId(contentId);
		}

		Answers.getInstance().logContentView(event);

		// copy to facebook
		AppEventsLogger fbLogger = AppEventsLogger.newLogger(context);
		// The Facebook copy builds its own Bundle, with contentName as the content-id parameter,
		// so it is sent even when contentId is null.
		Bundle parameters = new Bundle();
		parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
		parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentName);
		fbLogger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, parameters);
	}

	@Override
	public void logShare(String method, String contentType) {
		ShareEvent event = new ShareEvent().putMethod(method);
		if (contentType != null) {
			event.putContentType(contentType);
		}
		Answers.getInstance().logShare(event);
	}

	@Override
	public void logSearch(Context context, String query) {
		// Answers is logged first, then Facebook, both with the raw query string.
		Answers.getInstance().logSearch(new SearchEvent().putQuery(query));

		// copy to facebook
		AppEventsLogger fbLogger = AppEventsLogger.newLogger(context);
		Bundle parameters = new Bundle();
		parameters.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, query);
		fbLogger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, parameters);
	}

	@Override
	public void logRating(Context context, int rating, String contentType) {
		Answers.getInstance().logRating(new RatingEvent().putRating(rating).putContentType(contentType));

		// copy to facebook
		AppEventsLogger fbLogger = AppEventsLogger.newLogger(context);
		Bundle parameters = new Bundle();
		parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
		// The rating is passed as the event's numeric value to sum, so a rating of 4 adds 4, with
		// the content type as the only parameter.
		fbLogger.logEvent(AppEventsConstants.EVENT_NAME_RATED, rating, parameters);
	}
}
