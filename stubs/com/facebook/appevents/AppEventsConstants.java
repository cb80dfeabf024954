// Stand-in for Facebook App Events' constants: no run here may post events to Facebook's servers.
package com.facebook.appevents;

public class AppEventsConstants {
	public static final String EVENT_NAME_VIEWED_CONTENT = "fb_mobile_content_view";
	public static final String EVENT_NAME_SEARCHED = "fb_mobile_search";
	public static final String EVENT_NAME_RATED = "fb_mobile_rate";
	public static final String EVENT_PARAM_CONTENT_TYPE = "fb_content_type";
	public static final String EVENT_PARAM_CONTENT_ID = "fb_content_id";
	public static final String EVENT_PARAM_SEARCH_STRING = "fb_search_string";
}
