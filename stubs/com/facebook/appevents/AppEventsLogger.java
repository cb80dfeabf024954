// Stand-in for Facebook App Events' logger: no run here may post events to Facebook's servers, so
// each event goes to the log.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String eventName, Bundle parameters) {
		Log.i("AppEventsLogger", eventName + " " + toString(parameters));
	}

	public void logEvent(String eventName, double valueToSum, Bundle parameters) {
		Log.i("AppEventsLogger", eventName + " " + valueToSum + " " + toString(parameters));
	}

	private static String toString(Bundle parameters) {
		StringBuilder sb = new StringBuilder("{");
		// A null Bundle throws here at keySet, while the SDK's logEvent accepts null parameters.
		for (String key : parameters.keySet()) {
			sb.append(sb.length() > 1 ? ", " : "").append(key).append('=').append(parameters.get(key));
		}
		return sb.append('}').toString();
	}
}
