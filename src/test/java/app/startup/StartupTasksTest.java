/*
 * Tests StartupTasks as it runs from Application.onCreate: pack auto-install on first start only,
 * font registration, scheduling of the clean-up alarm, the guard against a second startup, and
 * awaitStartup. StartupTasks keeps static state that outlives each test's Application. reset
 * therefore waits for background installs and then rewrites the initialized, startupDone and latch
 * fields by reflection, so that onCreate behaves as in a fresh process.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.content.ContentPackManager;
import app.content.ContentServices;

import com.ixneren.common.android.DevSettings;
import com.ixneren.common.android.textrendering.FontRegistry;
import com.ixneren.common.concurrency.Latch;
import com.ixneren.content.catalog.ContentItem;
import com.ixneren.photosuite.editor.CleanUpIntentService;
import com.ixneren.photosuite.editor.EditorStorage;
import com.ixneren.photosuite.jobs.PeriodicTaskService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class StartupTasksTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Root under which packs are unpacked into per-type folders such as fonts/, stickers/ and
	 * frames/.
	 */
	private final File contentDir = new File(EditorStorage.getContentDir(app));
	/**
	 * Robolectric's record of the alarms the code schedules. The tests read it to check the
	 * clean-up alarm's interval and trigger time.
	 */
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	/** Start-up state as in a new process; static state outlives the Application of each test. */
	private static void reset() throws Exception {
		// Installs are awaited first, so a thread from the previous start cannot change files or
		// state after the fields are reset.
		awaitInstall();
		setStatic("initialized", new AtomicBoolean(false));
		setStatic("startupDone", false);
		setStatic("latch", new Latch());
	}

	private static void setStatic(String name, Object value) throws Exception {
		Field field = StartupTasks.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	private void restart() throws Exception {
		reset();
		app.onCreate();
	}

	/** Waits for the pack installs start-up runs in the background. */
	private static void awaitInstall() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Joins each running AutoInstallThread for at most 10 s; if none is running, this
			// returns at once.
			if (thread instanceof AutoInstallThread) {
				thread.join(10000);
			}
		}
	}

	/**
	 * Searches every captured log line, whatever its tag, for the text as a substring.
	 */
	private static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void packsAreInstalledAndListedOnFirstStartOnly() throws Exception {
		restart();
		awaitInstall();
		List<String> listed = new ArrayList<String>();
		for (ContentItem item : ContentServices.getInstance().getCatalogManager().getItems()) {
			listed.add(item.getType() + " " + item.getId());
		}
		// The catalog lists one item per auto-installed pack, as type and id, in this order.
		assertEquals(Arrays.asList("FONT basic_fonts", "STICKER basic_stickers", "FRAME basic_frames"), listed);
		assertEquals(new File(contentDir, "stickers/basic_stickers/circle.png").getPath(), ContentPackManager.getInstance(app).getStickers().get(0).getImagePath());

		File font = new File(contentDir, "fonts/basic_fonts/Serif.ttf");
		assertTrue(font.isFile());
		// The font is deleted, and a restart must not bring it back, because packs install on the
		// first start only.
		font.delete();
		restart();
		awaitInstall();
		assertFalse(font.exists());
	}

	@Test
	public void fontsAreRegisteredAtStartAndWhenAFontPackInstalls() throws Exception {
		// An existing pack folder stands for an earlier install. Its font must be registered
		// during restart itself, before the background install is awaited.
		File earlier = new File(contentDir, "fonts/earlier_fonts/Earlier.otf");
		earlier.getParentFile().mkdirs();
		earlier.createNewFile();
		restart();
		assertTrue(FontRegistry.getInstance().getFonts().contains(earlier));
		awaitInstall();
		// The auto-installed basic_fonts pack is checked only after the install thread has
		// finished.
		assertTrue(FontRegistry.getInstance().getFonts().contains(new File(contentDir, "fonts/basic_fonts/Serif.ttf")));
	}

	@Test
	public void devModeCleanUpRunsAtOnceAndDeletesStaleFilesOnly() throws Exception {
		// Dev mode is switched off in finally even if restart throws, so it cannot leak into later
		// tests.
		DevSettings.setDevMode(true);
		try {
			restart();
		} finally {
			DevSettings.setDevMode(false);
		}
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// In dev mode the alarm is one-shot (interval 0) and due within 10 s of now.
		assertEquals(0, alarm.getIntervalMs());
		assertTrue(Math.abs(alarm.getTriggerAtMs() - System.currentTimeMillis()) < 10000);

		File staleUndo = new File(EditorStorage.getUndoDir(app), "1.png");
		File staleTemp = new File(EditorStorage.getTempDir(app), "a.jpg");
		File fresh = new File(EditorStorage.getUndoDir(app), "2.png");
		for (File file : new File[] { staleUndo, staleTemp, fresh }) {
			file.createNewFile();
		}
		// These two files are two days old and count as stale; fresh keeps its current timestamp.
		staleUndo.setLastModified(System.currentTimeMillis() - 2 * AlarmManager.INTERVAL_DAY);
		staleTemp.setLastModified(System.currentTimeMillis() - 2 * AlarmManager.INTERVAL_DAY);

		// Sending the alarm and idling records a start of PeriodicTaskService. Robolectric only
		// records started services, so each one is built and run by hand: first
		// PeriodicTaskService, then the CleanUpIntentService it starts from its worker thread,
		// which is polled for up to 200 × 20 ms.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildService(PeriodicTaskService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		Intent cleanUp = null;
		for (int i = 0; i < 200 && (cleanUp = shadowOf(app).getNextStartedService()) == null; i++) {
			Thread.sleep(20);
		}
		Robolectric.buildService(CleanUpIntentService.class, cleanUp).create().startCommand(0, 1);
		// Deletion happens off the test thread, so the files are polled for up to about 4 s.
		for (int i = 0; i < 200 && (staleUndo.exists() || staleTemp.exists()); i++) {
			Thread.sleep(20);
		}
		assertFalse(staleUndo.exists());
		assertFalse(staleTemp.exists());
		assertTrue(fresh.exists());
	}

	@Test
	public void cleanUpIsDailyAndASecondStartupIsReportedAndDoesNothing() throws Exception {
		restart();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// Outside dev mode the alarm repeats daily and is first due more than half an hour from
		// now.
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR / 2);
		ShadowLog.clear();
		// getNextScheduledAlarm took the first alarm off the shadow's list, so an empty list now
		// means this second call only logged and scheduled nothing.
		StartupTasks.performStartup(app);
		assertTrue(logged("Can't perform startup tasks more than once"));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void awaitStartupReturnsOnceStartupHasBegun() throws Exception {
		reset();
		// awaitStartup blocks until onCreate begins startup; an interrupt just ends the thread.
		Thread waiter = new Thread() {
			@Override
			public void run() {
				try {
					StartupTasks.awaitStartup();
				} catch (InterruptedException e) {
				}
			}
		};
		waiter.start();
		waiter.join(200);
		// Still being alive after 200 ms shows that the wait blocks while startup has not run.
		assertTrue(waiter.isAlive());
		assertFalse(StartupTasks.isStartupDone());
		app.onCreate();
		waiter.join(5000);
		assertFalse(waiter.isAlive());
		assertTrue(StartupTasks.isStartupDone());
	}

	@Test
	public void aFailedInstallIsLoggedNotThrown() throws Exception {
		awaitInstall();
		// A plain file where the basic_fonts folder should be makes the install fail. Run directly
		// on the test thread, the error must be logged and not thrown.
		File pack = new File(contentDir, "fonts/basic_fonts");
		new File(pack, "Serif.ttf").delete();
		pack.delete();
		pack.getParentFile().mkdirs();
		pack.createNewFile();
		new AutoInstallThread(app).run();
		assertTrue(logged("Error installing auto installation packs"));
	}
}
