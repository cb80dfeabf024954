// Stand-in for Answers' SearchEvent (not served).
package com.crashlytics.android.answers;

public class SearchEvent extends AnswersEvent {

	public SearchEvent putQuery(String value) {
		attributes.put("query", value);
		return this;
	}
}
