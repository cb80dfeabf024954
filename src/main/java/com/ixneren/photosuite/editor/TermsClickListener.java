/*
 * Click handler that passes any tap on its view to the about screen's openTerms.
 */
package com.ixneren.photosuite.editor;

import android.view.View;

public class TermsClickListener implements View.OnClickListener {
	private AboutActivity activity;

	public TermsClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openTerms();
	}
}
