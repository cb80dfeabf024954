package com.ixneren.photosuite.editor;

import android.view.View;

public class CreditsClickListener implements View.OnClickListener {
	private AboutActivity activity;

	public CreditsClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openCredits();
	}
}
