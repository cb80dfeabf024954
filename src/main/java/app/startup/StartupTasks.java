/*
 * Runs the one-time startup work of the main process. performStartup skips separate processes, and
 * an AtomicBoolean lets only the first call proceed. It marks startup done and opens the latch for
 * awaitStartup callers, then starts auto-install in the background, refreshes the catalog,
 * registers font directories and schedules a cleanup broadcast through AlarmManager.
 */
package app.startup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.content.ContentServices;

import com.ixneren.common.FileUtils;
import com.ixneren.common.android.AppLog;
import com.ixneren.common.android.AppUtils;
import com.ixneren.common.android.DevSettings;
import com.ixneren.common.android.ErrorReporting;
import com.ixneren.common.android.textrendering.FontRegistry;
import com.ixneren.common.concurrency.Latch;
import com.ixneren.content.catalog.ContentItem;
import com.ixneren.photosuite.editor.CleanUpIntentService;
import com.ixneren.photosuite.editor.EditorStorage;
import com.ixneren.textpicker.DynamicFontCatalog;

import java.util.concurrent.atomic.AtomicBoolean;

public class StartupTasks {
	static final String TAG = "StartupTasks";

	/**
	 * getAndSet makes the once-only check atomic across threads.
	 */
	private static AtomicBoolean initialized = new AtomicBoolean(false);
	private static boolean startupDone = false;
	private static Latch latch = new Latch();

	public static boolean isStartupDone() {
		return startupDone;
	}

	public static void awaitStartup() throws InterruptedException {
		latch.await();
	}

	public static void performStartup(Context context) {
		if (AppUtils.isSeparateProcess(context)) {
			AppLog.debug(TAG, AppUtils.getProcessName(context) + " is a separate process, shouldn't perform startup tasks");
			return;
		}

		// A second call reports an IllegalStateException through the error reporter instead of
		// throwing, then returns without doing anything else.
		if (initialized.getAndSet(true)) {
			ErrorReporting.getReporter().logException(new IllegalStateException("Can't perform startup tasks more than once"));
			return;
		}
		AppLog.init();
		// The flag and latch are set before the remaining tasks below run, so waiters are released
		// before fonts and alarms are set up.
		startupDone = true;
		latch.release();

		new AutoInstallThread(context).start();

		ContentServices.getInstance().getCatalogManager().refresh();

		String contentDir = EditorStorage.getContentDir(context);
		FontRegistry.getInstance().addFontDirectory(FileUtils.joinPath(contentDir, ContentItem.Type.FONT.getDirName()));
		DynamicFontCatalog.installPreviouslyInstalledDynamicFonts(context);

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		Intent i = new Intent(CleanUpIntentService.getCleanUpAction(context));
		// Request code 0 and flags 0 mean each startup reuses the same pending broadcast for this
		// action.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, i, 0);
		if (DevSettings.isDevMode()) {
			// In dev mode the cleanup fires once, immediately, and does not repeat.
			alarmManager.set(AlarmManager.RTC, System.currentTimeMillis(), pendingIntent);
			AppLog.debug(TAG, "Scheduled cleanup for right now.");
		} else {
			// Repeats about once a day, starting an hour from now. Inexact timing lets the system batch
			// it with other alarms.
			alarmManager.setInexactRepeating(
					AlarmManager.RTC,
					System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
					AlarmManager.INTERVAL_DAY,
					pendingIntent);
		}
	}

}
