package com.ixneren.photosuite.drawer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.common.android.IxnerenAppInfo;
import com.xiao.origin.editor.R;

/**
 * Advertises an app that isn't installed: its icon, its name and a button to its store page. The
 * "source" extra says where the screen was opened from.
 */
public abstract class PromoActivity extends AppCompatActivity {

	protected abstract String getAppPackage();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photosuite_activity_generic_promo);

		String appPackage = getAppPackage();

		IxnerenAppInfo app = IxnerenAppInfo.valueOfPackageName(appPackage);
		((ImageView) findViewById(R.id.promo_icon)).setImageResource(app.getIconRes());
		TextView nameView = (TextView) findViewById(R.id.promo_name);
		// An app the catalogue doesn't name is shown by its package.
		if (app.getNameRes() != 0) {
			nameView.setText(app.getNameRes());
		} else {
			nameView.setText(appPackage);
		}
		findViewById(R.id.promo_get).setOnClickListener(new StoreClickListener(this, appPackage));
	}

	private static class StoreClickListener implements View.OnClickListener {
		private PromoActivity activity;
		private String appPackage;

		public StoreClickListener(PromoActivity activity, String appPackage) {
			this.activity = activity;
			this.appPackage = appPackage;
		}

		@Override
		public void onClick(View v) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
		}
	}
}
