// Stand-in for Google Mobile Ads' banner view (the ads SDK is not served here): a load answers on
// the main thread, loaded for a non-empty ad unit id, ERROR_CODE_INVALID_REQUEST otherwise; a loaded
// banner shows a labelled bar. pause, resume and destroy are logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	private static final String TAG = "AdMob";
	private String adUnitId;
	private AdSize adSize;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Without a listener nothing is shown here, while the SDK's banner loads without
				// one.
				if (adListener == null) {
					return;
				}
				// An unset ad unit id reports ERROR_CODE_INVALID_REQUEST here, where the SDK's
				// loadAd throws IllegalStateException.
				if (adUnitId != null && adUnitId.length() > 0) {
					setText("AdMob banner " + adUnitId);
					setGravity(Gravity.CENTER);
					setBackgroundColor(Color.LTGRAY);
					setMinHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
					adListener.onAdLoaded();
				} else {
					adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				}
			}
		});
	}

	public void pause() {
		Log.i(TAG, "pause " + adUnitId);
	}

	public void resume() {
		Log.i(TAG, "resume " + adUnitId);
	}

	public void destroy() {
		Log.i(TAG, "destroy " + adUnitId);
		adListener = null;
	}
}
