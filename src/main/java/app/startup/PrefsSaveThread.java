/*
 * Thread that writes AppSettings to preferences off the calling thread.
 */
package app.startup;

import android.content.Context;

class PrefsSaveThread extends Thread {
	final AppSettings settings;
	final Context context;

	PrefsSaveThread(AppSettings settings, Context context) {
		this.settings = settings;
		this.context = context;
	}

	@Override
	public void run() {
		settings.savePrefs(context);
	}
}
