package com.ixneren.photosuite.editor;

import android.view.View;
import android.widget.Toast;

import com.ixneren.common.android.DevSettings;
import com.xiao.origin.editor.R;

/**
 * A tap on the build info switches developer mode on or off.
 */
public class BuildInfoClickListener implements View.OnClickListener {
	private AboutActivity activity;

	public BuildInfoClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DevSettings.setDevMode(!DevSettings.isDevMode());
		Toast.makeText(activity, DevSettings.isDevMode() ? R.string.dev_mode_on : R.string.dev_mode_off, Toast.LENGTH_SHORT).show();
	}
}
