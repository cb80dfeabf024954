// Stand-in for Answers' RatingEvent (not served).
package com.crashlytics.android.answers;

public class RatingEvent extends AnswersEvent {

	public RatingEvent putRating(int value) {
		attributes.put("rating", value);
		return this;
	}

	public RatingEvent putContentType(String value) {
		attributes.put("contentType", value);
		return this;
	}
}
