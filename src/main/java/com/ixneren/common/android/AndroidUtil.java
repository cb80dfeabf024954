/*
 * Thin helpers over the platform's Context and PackageManager: one asks whether a package is
 * installed, one starts another app's launcher activity, and others read the running app's package
 * name, version name and the day its package file was written. The methods keep no state and may
 * be called in any order.
 */
package com.ixneren.common.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AndroidUtil {
	private static final String TAG = "AndroidUtil";

	public static String getAppPackageName(Context context) {
		return context.getPackageName();
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Flag 0 asks for no extra package details; only whether the lookup throws matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Starts the app's launcher activity with the given intent flags; an app without one is not
	 * started.
	 */
	public static void launchApp(Context context, String packageName, int intentFlags) {
		// Null both when the package isn't installed and when it has no launcher activity; either
		// way the call only logs.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			AppLog.error(TAG, "No launcher activity in " + packageName);
			return;
		}
		// From a Context that isn't an Activity, the platform needs FLAG_ACTIVITY_NEW_TASK among
		// these flags to start the activity.
		intent.addFlags(intentFlags);
		context.startActivity(intent);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// The running app is always installed.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The day the app's package file was made, such as "2024-05-31".
	 */
	public static String getBuildDate(Context context) {
		// lastModified is 0 when the file can't be read, which formats as the start of the epoch;
		// the day is taken in the device's time zone, and Locale.US keeps the digits Western.
		long time = new File(context.getPackageCodePath()).lastModified();
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
	}
}
