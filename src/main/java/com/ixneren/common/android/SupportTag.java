/*
 * load hands a LoadTask to a new background thread. The task reads or creates the identifier,
 * strips its dashes, keeps at most eight characters and upper-cases them. Example: an identifier
 * starting "ab12cd34-ef" gives "AB12CD34".
 */
package com.ixneren.common.android;

import android.content.Context;

import java.util.Locale;

/**
 * The tag a user quotes to support: the first eight characters of the user identifier, in upper
 * case.
 */
public class SupportTag {

	public interface Listener {
		/**
		 * Called on a background thread.
		 */
		void onLoaded(String tag);
	}

	/**
	 * Loads the tag off the calling thread, since the identifier may have to be made and saved.
	 */
	public static void load(Context context, Listener listener) {
		// The application context is kept, so the task doesn't hold an activity alive.
		AppUtils.runInBackground(new LoadTask(context.getApplicationContext(), listener));
	}

	private static class LoadTask implements Runnable {
		private Context context;
		private Listener listener;

		public LoadTask(Context context, Listener listener) {
			this.context = context;
			this.listener = listener;
		}

		@Override
		public void run() {
			String id = UserIdentifier.get(context).replace("-", "");
			listener.onLoaded(id.substring(0, Math.min(8, id.length())).toUpperCase(Locale.US));
		}
	}
}
