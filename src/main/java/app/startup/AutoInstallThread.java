/*
 * Background thread that runs the content auto-installer once at low priority, catching any
 * Throwable and logging it so a failed install cannot crash the process.
 */
package app.startup;

import android.content.Context;

import app.content.ContentServices;

import com.ixneren.common.android.AppLog;

final class AutoInstallThread extends Thread {

	final Context context;

	AutoInstallThread(Context context) {
		this.context = context;
	}

	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

		try {
			ContentServices.getInstance().getAutoInstaller().install(context);
		} catch (Throwable e) {
			AppLog.error(StartupTasks.TAG, "Error installing auto installation packs");
		}
	}
}
