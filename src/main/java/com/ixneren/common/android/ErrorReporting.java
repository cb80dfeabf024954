/*
 * Keeps one replaceable reporter in a static field. Every caller fetches it through getReporter at
 * report time, so setReporter redirects later reports from every thread.
 */
package com.ixneren.common.android;

/**
 * Holds the process-wide ErrorReporter. Until a reporter is set, reports only go to the log.
 */
public class ErrorReporting {
	private static final String TAG = "ErrorReporting";

	/**
	 * Volatile, so a reporter set on one thread is seen by all; the default sends exceptions to
	 * the error log and messages and key=value traces to the info log.
	 */
	private static volatile ErrorReporter reporter = new ErrorReporter() {
		@Override
		public void logException(Throwable e) {
			AppLog.error(TAG, "Exception", e);
		}

		@Override
		public void log(String message) {
			AppLog.info(TAG, message);
		}

		@Override
		public void trace(String key, String value) {
			AppLog.info(TAG, key + "=" + value);
		}
	};

	public static void setReporter(ErrorReporter errorReporter) {
		reporter = errorReporter;
	}

	public static ErrorReporter getReporter() {
		return reporter;
	}
}
