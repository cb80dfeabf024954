package app.startup;

import android.app.Application;

import app.content.ContentServices;
import app.crashreporting.CrashReporting;

import com.ixneren.ads.lib.IxnerenAds;
import com.ixneren.common.android.RemoteConfig;
import com.ixneren.photosuite.drawer.PhotoSuiteDrawerMenu;

/**
 * The program's start: crash reporting first, then the remote-config defaults and the settings.
 */
public class EditorApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		CrashReporting.init(this);
		RemoteConfig.getInstance().setDefaults(this, AppSettings.getDefaults());
		RemoteConfig.getInstance().setDefaults(this, PhotoSuiteDrawerMenu.getDefaultDrawerOrder());
		IxnerenAds.init(this);
		AppSettings.upgradePrefs(this);
		AppSettings.getInstance(this);
		ContentServices.init(this);
		StartupTasks.performStartup(this);
	}
}
