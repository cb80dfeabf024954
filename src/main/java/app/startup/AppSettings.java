/*
 * Singleton holding persisted user settings, loaded from the private "photosuite" preferences file
 * on a background thread when the instance is first created. Every instance getter and setter
 * first calls ensureLoaded, which blocks on a static latch until PrefsLoader has filled the fields
 * and released it. Changes stay in memory until savePrefs or saveAsync writes them back. A few
 * numeric and boolean settings come from RemoteConfig instead, with defaults listed by
 * getDefaults. upgradePrefs moves older values out of the default preferences into the private
 * file once.
 */
package app.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixneren.common.CharFlags;
import com.ixneren.common.android.AppLog;
import com.ixneren.common.android.AppUtils;
import com.ixneren.common.android.ErrorReporting;
import com.ixneren.common.android.RemoteConfig;
import com.ixneren.common.concurrency.Latch;

public class AppSettings {
	private static final String TAG = "AppSettings";
	private static AppSettings instance;

	/**
	 * Released by PrefsLoader once all fields are set; shared by every caller of ensureLoaded.
	 */
	static Latch latch = new Latch();

	CharFlags timestamp;
	boolean adsRemoved;
	long installTime;
	boolean upgradePrompted;
	boolean dismissedUpgrade;
	boolean uhdMovieRequested;
	boolean hdEffectTrial;
	String documentListIdentifier;
	boolean promoTipsEnabled;

	/**
	 * Loading starts here, so the fields are unset until the latch opens.
	 */
	private AppSettings(Context context) {
		AppUtils.runInBackground(new PrefsLoader(this, context));
	}

	/**
	 * On interruption the exception is reported and the call returns anyway, so the caller may
	 * read fields that are not loaded yet.
	 */
	private void ensureLoaded() {
		try {
			latch.await();
		} catch (InterruptedException e) {
			ErrorReporting.getReporter().logException(e);
		}
	}

	public int getMinDocumentsForInterstitials() {
		return RemoteConfig.getInstance().getInt("min_documents_for_showing_interstitials");
	}

	public int getExportSizeSmall() {
		return RemoteConfig.getInstance().getInt("export_size_small");
	}

	public int getExportSizeMedium() {
		return RemoteConfig.getInstance().getInt("export_size_medium");
	}

	public boolean isNativeAdInDocList() {
		return RemoteConfig.getInstance().getBoolean("native_ad_in_doc_list");
	}

	/**
	 * Flat array alternating key and default value, for example "export_size_small" with "400" and
	 * "export_size_medium" with "800".
	 */
	public static String[] getDefaults() {
		return new String[] { "min_documents_for_showing_interstitials", "1", "export_size_small", "400", "export_size_medium", "800", "native_ad_in_doc_list", "true" };
	}

	public boolean isUhdMovieRequested() {
		ensureLoaded();
		return uhdMovieRequested;
	}

	public boolean isHdEffectTrial() {
		ensureLoaded();
		return hdEffectTrial;
	}

	public boolean isAdsRemoved() {
		ensureLoaded();
		return adsRemoved;
	}

	public boolean isUpgradePrompted() {
		ensureLoaded();
		return upgradePrompted;
	}

	public boolean isDismissedUpgrade() {
		ensureLoaded();
		return dismissedUpgrade;
	}

	/**
	 * Only the in-memory flag changes; it is persisted by the next save.
	 */
	public AppSettings removeAds() {
		ensureLoaded();
		this.adsRemoved = true;
		return this;
	}

	public boolean isPromoTipsEnabled() {
		ensureLoaded();
		return promoTipsEnabled;
	}

	/**
	 * The ads flag is written only when true, so a stored true is never overwritten with false.
	 * apply queues the write without waiting for disk.
	 */
	public void savePrefs(Context context) {
		ensureLoaded();
		SharedPreferences prefs = context.getSharedPreferences("photosuite", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("ts", timestamp.asString());
		if (adsRemoved) {
			editor.putBoolean("hra", true);
		}
		editor.putBoolean("upr", upgradePrompted);
		editor.putLong("ins", installTime);
		editor.putBoolean("dud", dismissedUpgrade);
		editor.putBoolean("uhdmr", uhdMovieRequested);
		editor.putBoolean("uhet", hdEffectTrial);
		editor.putString("qidl", documentListIdentifier);
		editor.putBoolean("ppt", promoTipsEnabled);
		editor.apply();
	}

	public void saveAsync(Context context) {
		ensureLoaded();
		// The application context is passed so the save thread does not hold an activity; each
		// call starts a new thread.
		Context appContext = context.getApplicationContext();
		new PrefsSaveThread(this, appContext).start();
	}

	public AppSettings setUhdMovieRequested(boolean uhdMovieRequested) {
		ensureLoaded();
		this.uhdMovieRequested = uhdMovieRequested;
		return this;
	}

	public AppSettings setHdEffectTrial(boolean hdEffectTrial) {
		ensureLoaded();
		this.hdEffectTrial = hdEffectTrial;
		return this;
	}

	public static void upgradePrefs(Context context) {
		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences sp = context.getSharedPreferences("photosuite", Context.MODE_PRIVATE);
		// The "feu1" marker in the default preferences records that migration already ran, so this
		// body runs at most once per install.
		boolean upgraded = defaultSharedPreferences.contains("feu1");
		if (!upgraded) {
			AppLog.debug(TAG, "Upgrading old prefs to new prefs");
			String tsStr = defaultSharedPreferences.getString("ts", "");
			CharFlags timestamp = CharFlags.parse(tsStr);

			boolean adsRemoved = defaultSharedPreferences.getBoolean("hra", false);
			// Missing values fall back to defaults: install time becomes now and the dismissed
			// flag becomes true.
			long installTime = defaultSharedPreferences.getLong("ins", System.currentTimeMillis());
			boolean upgradePrompted = defaultSharedPreferences.getBoolean("upr", false);
			boolean dismissedUpgrade = defaultSharedPreferences.getBoolean("dud", true);

			SharedPreferences.Editor editor = sp.edit();
			editor.putString("ts", timestamp.asString());
			if (adsRemoved) {
				editor.putBoolean("hra", true);
			}
			editor.putBoolean("upr", upgradePrompted);
			editor.putLong("ins", installTime);
			editor.putBoolean("dud", dismissedUpgrade);
			// commit writes the new file synchronously before the marker is set, so the marker is
			// never saved before the migrated data.
			editor.commit();

			SharedPreferences.Editor deEditor = defaultSharedPreferences.edit();
			String[] keysToRemove = new String[] { "ins", "ts", "hra", "ins", "upr", "dud" };
			for (String key : keysToRemove) {
				deEditor.remove(key);
			}
			deEditor.putBoolean("feu1", true);

			deEditor.apply();
		} else {
			AppLog.debug(TAG, "No prefs to upgrade");
		}
	}

	/**
	 * Created lazily with the application context; later calls ignore their context argument.
	 */
	public static AppSettings getInstance(Context context) {
		if (instance == null) {
			instance = new AppSettings(context.getApplicationContext());
		}
		return instance;
	}

	public long getInstallTime() {
		ensureLoaded();
		return installTime;
	}

	public void setDismissedUpgrade(boolean dismissedUpgrade) {
		ensureLoaded();
		this.dismissedUpgrade = dismissedUpgrade;
	}

	public AppSettings appendTimestampChar(char k) {
		ensureLoaded();
		timestamp.add(k);
		return this;
	}

	public AppSettings setUpgradePrompted(boolean upgradePrompted) {
		ensureLoaded();
		this.upgradePrompted = upgradePrompted;
		return this;
	}

	public void setDocumentListIdentifier(String identifier) {
		ensureLoaded();
		this.documentListIdentifier = identifier;
	}

	public boolean hasTimestampChar(char k) {
		ensureLoaded();
		return timestamp.contains(k);
	}

	public AppSettings resetTimestamp() {
		ensureLoaded();
		// Parsing an empty string gives a CharFlags without any characters.
		this.timestamp = CharFlags.parse("");
		return this;
	}

	public void setPromoTipsEnabled(boolean promoTipsEnabled) {
		ensureLoaded();
		this.promoTipsEnabled = promoTipsEnabled;
	}

}
