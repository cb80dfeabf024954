/*
 * Runnable that fills an AppSettings instance from the private preferences file, applying a
 * default for each missing key, and then releases the static latch that AppSettings getters wait
 * on.
 */
package app.startup;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixneren.common.CharFlags;

class PrefsLoader implements Runnable {
	final AppSettings settings;
	final Context context;

	PrefsLoader(AppSettings settings, Context context) {
		this.settings = settings;
		this.context = context;
	}

	@Override
	public void run() {
		SharedPreferences prefs = context.getSharedPreferences("photosuite", Context.MODE_PRIVATE);
		String tsStr = prefs.getString("ts", "");
		settings.timestamp = CharFlags.parse(tsStr);

		settings.adsRemoved = prefs.getBoolean("hra", false);
		// A missing install time becomes the current time, so a fresh install records when
		// settings were first loaded.
		settings.installTime = prefs.getLong("ins", System.currentTimeMillis());
		settings.upgradePrompted = prefs.getBoolean("upr", false);
		settings.dismissedUpgrade = prefs.getBoolean("dud", true);
		settings.uhdMovieRequested = prefs.getBoolean("uhdmr", false);
		settings.hdEffectTrial = prefs.getBoolean("uhet", true);
		settings.documentListIdentifier = prefs.getString("qidl", null);
		settings.promoTipsEnabled = prefs.getBoolean("ppt", true);
		// Released last so no waiter sees partly filled fields.
		AppSettings.latch.release();
	}
}
