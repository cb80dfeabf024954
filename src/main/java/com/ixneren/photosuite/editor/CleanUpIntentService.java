package com.ixneren.photosuite.editor;

import android.app.AlarmManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.ixneren.common.android.AppLog;

import java.io.File;

/**
 * Deletes stale editor files: undo bitmaps and temporary files older than a day.
 */
public class CleanUpIntentService extends IntentService {
	static final String TAG = "CleanUpIntentService";
	static final long MAX_AGE = AlarmManager.INTERVAL_DAY;

	public CleanUpIntentService() {
		super(TAG);
	}

	/**
	 * The action of the clean-up alarm's broadcast.
	 */
	public static String getCleanUpAction(Context context) {
		return context.getPackageName() + ".action.CLEAN_UP";
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		long oldest = System.currentTimeMillis() - MAX_AGE;
		int deleted = deleteOlderThan(EditorStorage.getUndoDir(this), oldest) + deleteOlderThan(EditorStorage.getTempDir(this), oldest);
		AppLog.debug(TAG, "Deleted " + deleted + " stale files");
	}

	private static int deleteOlderThan(File dir, long time) {
		int deleted = 0;
		for (File file : dir.listFiles()) {
			if (file.isFile() && file.lastModified() < time && file.delete()) {
				deleted++;
			}
		}
		return deleted;
	}
}
