package app.startup;

import android.app.Application;

import app.content.ContentServices;
import app.crashreporting.CrashReporting;

import com.ixneren.common.android.RemoteConfig;

/**
 * The program's start: crash reporting first, then the remote-config defaults and the settings.
 */
public class EditorApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		CrashReporting.init(this);
		RemoteConfig.getInstance().setDefaults(this, AppSettings.getDefaults());
		AppSettings.upgradePrefs(this);
		AppSettings.getInstance(this);
		ContentServices.init(this);
		StartupTasks.performStartup(this);
	}
}
