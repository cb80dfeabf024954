/*
 * Runs once per process when the application is created, and sets up the shared services in a
 * fixed order before any activity starts.
 */
package app.startup;

import android.app.Application;

import app.content.ContentServices;
import app.crashreporting.CrashReporting;

import com.ixneren.ads.lib.IxnerenAds;
import com.ixneren.common.android.RemoteConfig;
import com.ixneren.faceeditor.tools.ToolRegistry;
import com.ixneren.photosuite.drawer.PhotoSuiteDrawerMenu;
import com.ixneren.photosuite.editor.config.EditorConfig;

/**
 * The program's start: crash reporting first, then the remote-config defaults, the settings, the
 * start-up tasks and the editor's tools.
 */
public class EditorApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		CrashReporting.init(this);
		// Both sets of remote-config defaults are registered before the settings and the start-up
		// tasks run.
		RemoteConfig.getInstance().setDefaults(this, AppSettings.getDefaults());
		RemoteConfig.getInstance().setDefaults(this, PhotoSuiteDrawerMenu.getDefaultDrawerOrder());
		IxnerenAds.init(this);
		// Preferences are upgraded before the settings instance is requested; that instance is not
		// kept here.
		AppSettings.upgradePrefs(this);
		AppSettings.getInstance(this);
		// Must come before performStartup, which uses the content services set up here.
		ContentServices.init(this);
		StartupTasks.performStartup(this);
		EditorConfig.getInstance().setToolConfiguration(new ToolRegistry());
	}
}
