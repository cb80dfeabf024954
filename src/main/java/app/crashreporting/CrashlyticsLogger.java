/*
 * Error reporter that echoes every exception, message and key/value trace to the app log under the
 * CrashReporting tag, then forwards it to the Crashlytics core, which must already be initialized.
 */
package app.crashreporting;

import com.crashlytics.android.Crashlytics;
import com.ixneren.common.android.AppLog;
import com.ixneren.common.android.ErrorReporter;

final class CrashlyticsLogger implements ErrorReporter {

	@Override
	public void logException(Throwable e) {
		AppLog.error(CrashReporting.TAG, "Sent to crashlytics: " + e);
		Crashlytics.getInstance().core.logException(e);
	}

	@Override
	public void log(String message) {
		AppLog.debug(CrashReporting.TAG, "Sent to crashlytics: " + message);
		Crashlytics.getInstance().core.log(message);
	}

	@Override
	public void trace(String key, String value) {
		AppLog.debug(CrashReporting.TAG, "Traced in crashlytics: key [" + key + "] + value [" + value + "]");
		Crashlytics.getInstance().core.setString(key, value);
	}
}
