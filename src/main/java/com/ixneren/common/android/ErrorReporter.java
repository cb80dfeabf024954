/*
 * Implemented by whatever ErrorReporting installs; DebugAssert sends its failed checks to
 * logException.
 */
package com.ixneren.common.android;

/**
 * Where error reports go: exceptions, breadcrumb messages and key/value traces.
 */
public interface ErrorReporter {
	void logException(Throwable e);

	void log(String message);

	void trace(String key, String value);
}
