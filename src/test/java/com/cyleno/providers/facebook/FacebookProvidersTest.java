/*
 * Tests the Audience Network banner, interstitial and native providers through the mediation
 * AdListener, whose callbacks append to one events string so each test checks the full sequence at
 * the end. A banner loads only for an Activity. Repeated loads of one placement within 15 seconds
 * are not sent again. A native ad needs a cover image. Wrong init arguments throw InitException,
 * and FacebookErrorMapper turns SDK error codes into mediation AdError values.
 */
package com.cyleno.providers.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.AdListener;
import com.cyleno.mediation.InitException;
import com.cyleno.mediation.NativeAdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FacebookProvidersTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final StringBuilder events = new StringBuilder();

	private final AdListener listener = new AdListener() {
		public void onLoaded(String providerName) { events.append("loaded ").append(providerName).append(';'); }
		public void onFailedToLoad(AdError error) { events.append("failed ").append(error).append(';'); }
		public void onClicked() { events.append("clicked;"); }
		public void onDismissed() { events.append("dismissed;"); }
	};

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerLoadsForAnActivityOnly() throws Exception {
		// A real Activity taken through its lifecycle, since the banner loads only for one.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FacebookBannerProvider banner = new FacebookBannerProvider();
		// Four arguments are accepted here. The last one appears in the destroy log line checked
		// below.
		banner.init("slot", "default", "Activity", "for_activity");
		banner.setListener(listener);
		// Loading twice still yields a single loaded event in the expected string.
		banner.load(activity);
		banner.load(activity);
		idle();
		assertTrue(banner.getView().getView() instanceof AdView);
		banner.destroy();
		// Destruction is checked through the first line logged under the AudienceNetwork tag.
		assertEquals("destroy for_activity", ShadowLog.getLogsForTag("AudienceNetwork").get(0).msg);

		FacebookBannerProvider wrong = new FacebookBannerProvider();
		// With an empty id, each load fails with INTERNAL_ERROR, whether given the Application or
		// an Activity, so the expected string has one failure per load.
		wrong.init("slot", "");
		wrong.setListener(listener);
		wrong.load(app);
		wrong.load(activity);
		idle();
		assertEquals("loaded FacebookBannerProvider;failed INTERNAL_ERROR;failed INTERNAL_ERROR;", events.toString());
	}

	@Test
	public void interstitialShowsOnceLoaded() throws Exception {
		FacebookInterstitialProvider interstitial = new FacebookInterstitialProvider();
		interstitial.init("slot", "interstitial");
		interstitial.setListener(listener);
		// Showing before any load returns false and sends no callback.
		assertFalse(interstitial.showInterstitial(app));
		interstitial.load(app);
		idle();
		// Loads of one placement within 15 seconds are not sent again: the loaded ad is reported
		// again, and once shown, a load fails.
		interstitial.load(app);
		// The ad loaded before the repeated load is the one shown. Idling then delivers the
		// dismissal.
		assertTrue(interstitial.showInterstitial(app));
		idle();
		assertFalse(interstitial.showInterstitial(app));
		interstitial.load(app);
		// A second provider for the same placement id shares the 15 second window, so its first
		// load also fails with INVALID_REQUEST, the second such failure in the expected string.
		FacebookInterstitialProvider other = new FacebookInterstitialProvider();
		other.init("slot", "interstitial");
		other.setListener(listener);
		other.load(app);
		interstitial.destroy();
		assertEquals("loaded FacebookInterstitialProvider;loaded FacebookInterstitialProvider;dismissed;failed INVALID_REQUEST;failed INVALID_REQUEST;", events.toString());
	}

	@Test
	public void nativeAdGivesItsDataAndClicks() throws Exception {
		FacebookNativeAdProvider nativeAd = new FacebookNativeAdProvider();
		nativeAd.init("source", "native");
		nativeAd.setListener(listener);
		nativeAd.load(app);
		idle();
		NativeAdData data = nativeAd.getNativeAdData();
		// The expected title and icon URL both contain the placement id native.
		assertEquals("Title native", data.getTitle());
		assertEquals("https://example.com/native/icon.png", data.getIcon().getUrl());
		assertEquals("native", nativeAd.getProviderSpecificSlotId());

		View view = new View(app);
		// Clicks count only while the view is registered: the first click gives one clicked event,
		// and the click after unregisterView gives none.
		nativeAd.registerView(view);
		view.performClick();
		nativeAd.unregisterView();
		view.performClick();
		nativeAd.destroy();
		assertEquals("loaded FacebookNativeAdProvider;clicked;", events.toString());

		// An ad without a cover image is reported as failed.
		NativeAd noCover = new NativeAd(app, "native") {
			@Override
			public Image getAdCoverImage() {
				return null;
			}
		};
		// The private nativeAd field is replaced through reflection so that onAdLoaded sees the ad
		// without a cover, which makes the provider report INTERNAL_ERROR.
		Field field = FacebookNativeAdProvider.class.getDeclaredField("nativeAd");
		field.setAccessible(true);
		field.set(nativeAd, noCover);
		nativeAd.onAdLoaded(noCover);
		assertEquals("loaded FacebookNativeAdProvider;clicked;failed INTERNAL_ERROR;", events.toString());
	}

	@Test
	public void wrongInitParametersAndErrorCodes() {
		// Each list is refused by all three providers: one argument, three arguments, or a
		// non-string second one.
		Object[][] wrong = {{"slot"}, {"slot", "id", "more"}, {"slot", 7}};
		for (Object[] params : wrong) {
			try {
				new FacebookInterstitialProvider().init(params);
				fail();
			} catch (InitException expected) {
			}
			try {
				new FacebookNativeAdProvider().init(params);
				fail();
			} catch (InitException expected) {
			}
			try {
				new FacebookBannerProvider().init(params);
				fail();
			} catch (InitException expected) {
			}
		}
		assertEquals(AdError.NETWORK_ERROR, FacebookErrorMapper.toAdError(com.facebook.ads.AdError.NETWORK_ERROR_CODE));
		assertEquals(AdError.NO_FILL, FacebookErrorMapper.toAdError(com.facebook.ads.AdError.NO_FILL_ERROR_CODE));
		// Loading too often maps to INVALID_REQUEST, the error the early reloads above produce.
		// Server and internal errors both map to INTERNAL_ERROR, and an unlisted code such as 3001
		// maps to UNKNOWN.
		assertEquals(AdError.INVALID_REQUEST, FacebookErrorMapper.toAdError(com.facebook.ads.AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE));
		assertEquals(AdError.INTERNAL_ERROR, FacebookErrorMapper.toAdError(com.facebook.ads.AdError.SERVER_ERROR_CODE));
		assertEquals(AdError.INTERNAL_ERROR, FacebookErrorMapper.toAdError(com.facebook.ads.AdError.INTERNAL_ERROR_CODE));
		assertEquals(AdError.UNKNOWN, FacebookErrorMapper.toAdError(3001));
	}
}
