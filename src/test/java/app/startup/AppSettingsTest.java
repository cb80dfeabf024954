/*
 * Tests four things: AppSettings persistence, the one-time move of old default prefs into the
 * photosuite prefs file, remote-config answers, and SKU lookup in StoreProduct. The persistence
 * tests simulate a new process by clearing the static instance and replacing the latch through
 * reflection, so each getInstance loads from SharedPreferences again.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;


import com.ixneren.common.android.RemoteConfig;
import com.ixneren.common.concurrency.Latch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the settings as a new process would: a fresh instance that loads from the prefs. */
	private AppSettings restart() throws Exception {
		AppSettings.latch.await(); // the earlier load must not release the new latch
		Field instance = AppSettings.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// With instance cleared, the next getInstance builds a new AppSettings instead of
		// returning the cached one.
		instance.set(null, null);
		AppSettings.latch = new Latch();
		return AppSettings.getInstance(app);
	}

	@Test
	public void savedSettingsAreReadBackByANewProcess() throws Exception {
		AppSettings settings = restart();
		assertFalse(settings.hasTimestampChar('d'));
		// The setters return the settings, so the calls chain. saveAsync writes in the background,
		// and the loop below polls the ts string for up to 100 × 20 ms, about 2 s, before
		// reloading.
		settings.appendTimestampChar('d').setUpgradePrompted(true).removeAds();
		settings.saveAsync(app);
		SharedPreferences prefs = app.getSharedPreferences("photosuite", Context.MODE_PRIVATE);
		for (int i = 0; i < 100 && !prefs.getString("ts", "").contains("d"); i++) {
			Thread.sleep(20);
		}

		AppSettings reloaded = restart();
		assertTrue(reloaded.hasTimestampChar('d'));
		assertFalse(reloaded.hasTimestampChar('w'));
		assertTrue(reloaded.isUpgradePrompted());
		assertTrue(reloaded.isAdsRemoved());
		// resetTimestamp also returns the settings, and afterwards the char that was saved is
		// gone.
		assertFalse(reloaded.resetTimestamp().hasTimestampChar('d'));
	}

	@Test
	public void upgradeMovesOldPrefsOnce() {
		SharedPreferences old = PreferenceManager.getDefaultSharedPreferences(app);
		// feu1 is removed first so that a true value afterwards shows the upgrade set it. ts, hra
		// and ins are the keys expected to move.
		old.edit().remove("feu1").putString("ts", "rw").putBoolean("hra", true).putLong("ins", 42L).commit();

		AppSettings.upgradePrefs(app);
		SharedPreferences prefs = app.getSharedPreferences("photosuite", Context.MODE_PRIVATE);
		assertEquals("rw", prefs.getString("ts", null));
		assertTrue(prefs.getBoolean("hra", false));
		assertEquals(42L, prefs.getLong("ins", 0));
		assertFalse(old.contains("ts"));
		assertTrue(old.getBoolean("feu1", false));

		// With feu1 now true, a second call leaves photosuite's ts as rw even though the old prefs
		// hold x again.
		old.edit().putString("ts", "x").commit();
		AppSettings.upgradePrefs(app);
		assertEquals("rw", prefs.getString("ts", null));
	}

	@Test
	public void remoteConfigAnswersDefaultsAndKeptValues() {
		AppSettings settings = AppSettings.getInstance(app);
		// With nothing stored, the defaults are 400 and true. A string stored under the same key
		// in the remote_config prefs is then read as the int 640.
		assertEquals(400, settings.getExportSizeSmall());
		assertTrue(settings.isNativeAdInDocList());
		app.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit().putString("export_size_small", "640").commit();
		assertEquals(640, settings.getExportSizeSmall());
		// An unknown key returns an empty string rather than null.
		assertEquals("", RemoteConfig.getInstance().getString("no_such_key"));
	}

	@Test
	public void storeProductsAreFoundBySku() {
		// Lookup is by the full SKU string, and the product found carries its subscription flag.
		assertEquals(StoreProduct.PCM_REMOVE_ADS, StoreProduct.fromSku("com.ixneren.collagemaker.remove_ads"));
		assertTrue(StoreProduct.fromSku("com.ixneren.slideshow.annual2").isSubscription());
		try {
			StoreProduct.fromSku("com.ixneren.unknown");
			throw new AssertionError("an unknown SKU must be refused");
		} catch (IllegalArgumentException expected) {
		}
	}
}
