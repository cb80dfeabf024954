// Stand-in for Answers (not served): writes each event to the log instead of sending it.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
	private static final Answers instance = new Answers();

	/**
	 * Always the same object here, even before Fabric.with; Answers itself comes from Fabric's
	 * kits.
	 */
	public static Answers getInstance() {
		return instance;
	}

	private void log(AnswersEvent event) {
		Log.i("Answers", event.toString());
	}

	public void logContentView(ContentViewEvent event) {
		log(event);
	}

	public void logShare(ShareEvent event) {
		log(event);
	}

	public void logSearch(SearchEvent event) {
		log(event);
	}

	public void logRating(RatingEvent event) {
		log(event);
	}
}
