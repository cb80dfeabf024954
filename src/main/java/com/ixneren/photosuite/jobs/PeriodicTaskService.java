/*
 * Runs the app's periodic work as an IntentService. start stores the trigger's enum name in the
 * intent as a string extra. onHandleIntent runs on the service's worker thread, logs that trigger
 * and then starts CleanUpIntentService with the action that CleanUpIntentService.getCleanUpAction
 * returns.
 */
package com.ixneren.photosuite.jobs;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.ixneren.common.android.AppLog;
import com.ixneren.photosuite.editor.CleanUpIntentService;

/**
 * Runs the app's periodic tasks; the one task is the clean-up of stale editor files.
 */
public class PeriodicTaskService extends IntentService {
	static final String TAG = "PeriodicTaskService";
	/**
	 * Key of the extra that holds Trigger.name(). It is read back as a plain string, so the log
	 * shows a name such as ON_SCHEDULE.
	 */
	static final String EXTRA_TRIGGER = "trigger";

	/**
	 * What started the tasks.
	 */
	public enum Trigger {
		ON_SCHEDULE
	}

	public PeriodicTaskService() {
		super(TAG);
	}

	public static void start(Context context, Trigger trigger) {
		context.startService(new Intent(context, PeriodicTaskService.class).putExtra(EXTRA_TRIGGER, trigger.name()));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		AppLog.info(TAG, "Running periodic tasks, trigger " + intent.getStringExtra(EXTRA_TRIGGER));
		// The intent carries both the clean-up action and an explicit class, so only
		// CleanUpIntentService receives it.
		startService(new Intent(CleanUpIntentService.getCleanUpAction(this)).setClass(this, CleanUpIntentService.class));
	}
}
