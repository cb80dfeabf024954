// Stand-in for the base of Answers' events (not served): the attributes an event carries.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent {
	final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

	@Override
	public String toString() {
		return getClass().getSimpleName() + attributes;
	}
}
