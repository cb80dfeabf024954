// Stand-in for Audience Network's banner view (the ads SDK is not served here): a load answers on
// the main thread, loaded for a non-empty placement id, the SDK's error otherwise; a loaded banner
// shows a labelled bar. destroy is logged.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
	private static final String TAG = "AudienceNetwork";
	private final String placementId;
	private final AdSize adSize;
	private AdListener adListener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		this.placementId = placementId;
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Empty, since this banner never refreshes at all.
	 */
	public void disableAutoRefresh() {
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Without a listener the banner stays blank here, while the SDK's banner loads and
				// shows without one.
				if (adListener == null) {
					return;
				}
				if (placementId != null && placementId.length() > 0) {
					setText("Audience Network banner " + placementId);
					setGravity(Gravity.CENTER);
					setBackgroundColor(Color.LTGRAY);
					setMinHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
					adListener.onAdLoaded(AdView.this);
				} else {
					adListener.onError(AdView.this, AdError.invalidPlacement());
				}
			}
		});
	}

	public void destroy() {
		Log.i(TAG, "destroy " + placementId);
		adListener = null;
	}
}
