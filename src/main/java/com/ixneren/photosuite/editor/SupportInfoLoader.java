/*
 * Receives the tag through the listener and keeps it in a field. It then posts itself to the
 * activity's UI thread, where run writes the tag into the text view, so the view is touched only
 * on that thread.
 */
package com.ixneren.photosuite.editor;

import android.widget.TextView;

import com.ixneren.common.android.SupportTag;

/**
 * Shows the loaded support tag in place of the placeholder, on the UI thread.
 */
public class SupportInfoLoader implements SupportTag.Listener, Runnable {
	private AboutActivity activity;
	private TextView textView;
	private String tag;

	public SupportInfoLoader(AboutActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onLoaded(String tag) {
		// The tag is stored before posting so that run reads this value. If two loads arrive
		// before either run executes, both runs show the later tag.
		this.tag = tag;
		activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		textView.setText("Support tag: " + tag);
	}
}
