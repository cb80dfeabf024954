/*
 * Wires crash reporting and analytics at startup: init starts Fabric with Crashlytics enabled,
 * then installs the Crashlytics-backed error reporter and the analytics tracker. Both rely on the
 * Crashlytics singleton, so init must run before they are used.
 */
package app.crashreporting;

import android.content.Context;

import io.fabric.sdk.android.Fabric;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.ixneren.common.android.Analytics;
import com.ixneren.common.android.ErrorReporter;
import com.ixneren.common.android.ErrorReporting;
import com.ixneren.common.android.UserIdentifier;

public class CrashReporting {
	final static String TAG = "CrashReporting";
	private static ErrorReporter logger = new CrashlyticsLogger();

	public static void init(Context context) {
		Fabric.with(context, new Crashlytics.Builder()
				.core(new CrashlyticsCore.Builder()
						.disabled(false)
						.build())
				.build());

		ErrorReporting.setReporter(logger);
		Analytics.setTracker(new AnalyticsEventLogger());
	}

	public static void setUser(Context context, String userId) {
		// The identifier is derived from the context through UserIdentifier, not taken from
		// userId.
		Crashlytics.getInstance().core.setUserIdentifier(UserIdentifier.get(context));
	}
}
