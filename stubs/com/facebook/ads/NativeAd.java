// Stand-in for Audience Network's native ad (the ads SDK is not served here): a load answers on the
// main thread, loaded for a non-empty placement id, the SDK's error otherwise. Its texts and images
// are plain values made from the placement id; a registered view reports its clicks.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeAd implements Ad {
	private final String placementId;
	private AdListener adListener;
	private View registeredView;

	public NativeAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Without a listener nothing happens here, though the getters below still answer;
				// the SDK loads without one.
				if (adListener == null) {
					return;
				}
				if (placementId != null && placementId.length() > 0) {
					adListener.onAdLoaded(NativeAd.this);
				} else {
					adListener.onError(NativeAd.this, AdError.invalidPlacement());
				}
			}
		});
	}

	public void destroy() {
		unregisterView();
		adListener = null;
	}

	/**
	 * Gives a value even before any load, whereas the SDK's getters give null until the ad has
	 * loaded.
	 */
	public String getAdTitle() {
		return "Title " + placementId;
	}

	public String getAdSubtitle() {
		return "Subtitle " + placementId;
	}

	public String getAdBody() {
		return "Body " + placementId;
	}

	public String getAdCallToAction() {
		// Fixed text here; the SDK's call to action comes with each ad.
		return "Install";
	}

	public String getAdSocialContext() {
		return "Social context " + placementId;
	}

	public String getAdChoicesLinkUrl() {
		return "https://example.com/adchoices/" + placementId;
	}

	public Image getAdIcon() {
		return new Image("https://example.com/" + placementId + "/icon.png", 128, 128);
	}

	public Image getAdCoverImage() {
		return new Image("https://example.com/" + placementId + "/cover.png", 1200, 628);
	}

	public Image getAdChoicesIcon() {
		return new Image("https://example.com/adchoices.png", 20, 20);
	}

	public void registerViewForInteraction(View view) {
		registeredView = view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adListener != null) {
					adListener.onAdClicked(NativeAd.this);
				}
			}
		});
		// The impression is reported at once on registering here; the SDK waits until the view is
		// actually visible on screen.
		if (adListener != null) {
			adListener.onLoggingImpression(this);
		}
	}

	public void unregisterView() {
		if (registeredView != null) {
			registeredView.setOnClickListener(null);
			registeredView = null;
		}
	}

	public static class Image {
		private final String url;
		private final int width;
		private final int height;

		Image(String url, int width, int height) {
			this.url = url;
			this.width = width;
			this.height = height;
		}

		public String getUrl() {
			return url;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}
}
