/*
 * Checks under Robolectric that error reports and analytics events reach their backends, judging
 * only by what those backends write to the Android log, which ShadowLog captures. The crash test
 * sends an exception, a breadcrumb, a key and a user through ErrorReporting and CrashReporting.
 * The analytics test sends four events through Analytics and expects Answers to log each of the
 * last three, and AppEventsLogger to log three of them with its own parameter names.
 */
package app.crashreporting;

import static org.junit.Assert.assertTrue;

import android.app.Application;


import com.ixneren.common.android.Analytics;
import com.ixneren.common.android.ErrorReporting;
import com.ixneren.common.android.UserIdentifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Returns true if any captured line under the tag contains the text as a substring, so a
	 * message only has to include the expected fragment.
	 */
	private static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void reportsReachCrashlytics() {
		ErrorReporting.getReporter().logException(new IllegalStateException("boom"));
		ErrorReporting.getReporter().log("opened editor");
		ErrorReporting.getReporter().trace("tool", "crop");
		// The assertion below expects the user to be logged as UserIdentifier.get(app), not as
		// this argument.
		CrashReporting.setUser(app, "ignored");

		boolean reported = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CrashlyticsCore")) {
			// The exception is matched by the message of the logged throwable, not by text in the
			// log line.
			reported |= item.throwable != null && "boom".equals(item.throwable.getMessage());
		}
		assertTrue(reported);
		assertTrue(logged("CrashlyticsCore", "log opened editor"));
		assertTrue(logged("CrashlyticsCore", "key tool=crop"));
		assertTrue(logged("CrashlyticsCore", "user " + UserIdentifier.get(app)));
	}

	@Test
	public void analyticsEventsReachAnswersAndFacebook() {
		Analytics.getInstance().logContentView(app, "sepia", "filter", null);
		Analytics.getInstance().logShare("mail", null);
		Analytics.getInstance().logSearch(app, "frames");
		Analytics.getInstance().logRating(app, 5, "app");

		assertTrue(logged("Answers", "ContentViewEvent{contentName=sepia, contentType=filter}"));
		assertTrue(logged("AppEventsLogger", "fb_mobile_content_view {fb_content_type=filter, fb_content_id=sepia}"));
		assertTrue(logged("Answers", "ShareEvent{method=mail}"));
		assertTrue(logged("AppEventsLogger", "fb_mobile_search {fb_search_string=frames}"));
		assertTrue(logged("Answers", "RatingEvent{rating=5, contentType=app}"));
		assertTrue(logged("AppEventsLogger", "fb_mobile_rate 5.0 {fb_content_type=app}"));
	}
}
