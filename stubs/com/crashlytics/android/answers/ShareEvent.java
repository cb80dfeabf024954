// Stand-in for Answers' ShareEvent (not served).
package com.crashlytics.android.answers;

public class ShareEvent extends AnswersEvent {

	public ShareEvent putMethod(String value) {
		attributes.put("method", value);
		return this;
	}

	public ShareEvent putContentType(String value) {
		attributes.put("contentType", value);
		return this;
	}
}
