/*
 * Process and thread helpers: one runs work on a fresh thread, and one finds this process's name
 * by matching its pid in the ActivityManager's list of running app processes, which
 * isSeparateProcess then compares with the package name.
 */
package com.ixneren.common.android;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class AppUtils {

	public static void runInBackground(Runnable runnable) {
		// Each call starts a new, unpooled thread and keeps no handle to it, so the work can't be
		// joined or cancelled from here.
		new Thread(runnable).start();
	}

	/**
	 * The name of this process, or null when the system doesn't list it.
	 */
	public static String getProcessName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			int pid = Process.myPid();
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}

	/**
	 * True in a process of the app other than the main one, such as ":remote".
	 */
	public static boolean isSeparateProcess(Context context) {
		String processName = getProcessName(context);
		// The main process is named after the package, so a name such as the package plus
		// ":remote" differs; an unknown name counts as the main process.
		return processName != null && !processName.equals(context.getPackageName());
	}
}
