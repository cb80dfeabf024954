/*
 * Receives system broadcasts and, whatever the action, logs it and starts the periodic task
 * service with the scheduled trigger.
 */
package app.startup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixneren.common.android.AppLog;
import com.ixneren.photosuite.jobs.PeriodicTaskService;

public class GlobalBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		AppLog.info("GlobalBroadcastReceiver", "Received intent action: " + intent.getAction());

		PeriodicTaskService.start(context, PeriodicTaskService.Trigger.ON_SCHEDULE);
	}
}
