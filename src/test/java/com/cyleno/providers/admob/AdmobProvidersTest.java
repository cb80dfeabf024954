/*
 * Tests the AdMob banner and interstitial providers through the mediation AdListener. Every
 * callback is appended to one events string, so each test checks the whole sequence with a single
 * comparison. An empty ad unit id makes a load fail with INVALID_REQUEST, wrong init argument
 * lists throw InitException, and AdmobErrorMapper turns AdRequest error codes into mediation
 * AdError values.
 */
package com.cyleno.providers.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.AdListener;
import com.cyleno.mediation.InitException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdmobProvidersTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Callbacks append "loaded <name>;", "failed <error>;", "clicked;" or "dismissed;" in the
	 * order they arrive.
	 */
	private final StringBuilder events = new StringBuilder();

	private final AdListener listener = new AdListener() {
		public void onLoaded(String providerName) { events.append("loaded ").append(providerName).append(';'); }
		public void onFailedToLoad(AdError error) { events.append("failed ").append(error).append(';'); }
		public void onClicked() { events.append("clicked;"); }
		public void onDismissed() { events.append("dismissed;"); }
	};

	private static void idle() {
		// Runs pending main-looper tasks. The checks below that depend on load results are made
		// only after this runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerLoadsOrFails() throws Exception {
		AdmobBannerProvider banner = new AdmobBannerProvider();
		banner.init("slot", "unit");
		banner.setListener(listener);
		banner.load(app);
		idle();
		assertTrue(banner.getView().getView() instanceof AdView);
		// Opening a banner ad is reported as a click.
		banner.onAdOpened();

		AdmobBannerProvider empty = new AdmobBannerProvider();
		empty.init("slot", "");
		empty.setListener(listener);
		empty.load(app);
		idle();
		assertEquals("loaded AdmobBannerProvider;clicked;failed INVALID_REQUEST;", events.toString());
	}

	@Test
	public void interstitialShowsOnceLoaded() throws Exception {
		AdmobInterstitialProvider interstitial = new AdmobInterstitialProvider();
		interstitial.init("slot", "unit");
		interstitial.setListener(listener);
		interstitial.load(app);
		// Before idling, the ad has not loaded and cannot be shown. After it has been shown once,
		// a further show returns false.
		assertFalse(interstitial.showInterstitial(app));
		idle();
		assertTrue(interstitial.showInterstitial(app));
		// Idling after the show delivers the dismissal.
		idle();
		assertFalse(interstitial.showInterstitial(app));
		// Leaving the app from an interstitial also counts as a click.
		interstitial.onAdLeftApplication();

		// Re-initialising the same provider with an empty unit id makes its next load fail.
		interstitial.init("slot", "");
		interstitial.load(app);
		idle();
		assertEquals("loaded AdmobInterstitialProvider;dismissed;clicked;failed INVALID_REQUEST;", events.toString());
	}

	@Test
	public void wrongInitParametersAndErrorCodes() {
		// Too few arguments, too many, and a non-string unit id are each refused by both
		// providers.
		Object[][] wrong = {{"slot"}, {"slot", "unit", "more"}, {"slot", 7}};
		for (Object[] params : wrong) {
			try {
				new AdmobBannerProvider().init(params);
				fail();
			} catch (InitException expected) {
			}
			try {
				new AdmobInterstitialProvider().init(params);
				fail();
			} catch (InitException expected) {
			}
		}
		assertEquals(AdError.INTERNAL_ERROR, AdmobErrorMapper.toAdError(AdRequest.ERROR_CODE_INTERNAL_ERROR));
		assertEquals(AdError.INVALID_REQUEST, AdmobErrorMapper.toAdError(AdRequest.ERROR_CODE_INVALID_REQUEST));
		assertEquals(AdError.NETWORK_ERROR, AdmobErrorMapper.toAdError(AdRequest.ERROR_CODE_NETWORK_ERROR));
		assertEquals(AdError.NO_FILL, AdmobErrorMapper.toAdError(AdRequest.ERROR_CODE_NO_FILL));
		// A code with no mapping, such as 7, becomes UNKNOWN.
		assertEquals(AdError.UNKNOWN, AdmobErrorMapper.toAdError(7));
	}
}
