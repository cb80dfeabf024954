// Stand-in for Answers' ContentViewEvent (not served).
package com.crashlytics.android.answers;

public class ContentViewEvent extends AnswersEvent {

	public ContentViewEvent putContentName(String value) {
		attributes.put("contentName", value);
		return this;
	}

	public ContentViewEvent putContentType(String value) {
		attributes.put("contentType", value);
		return this;
	}

	public ContentViewEvent putContentId(String value) {
		attributes.put("contentId", value);
		return this;
	}
}
