/*
 * Checks AboutActivity: its build and support-tag text, the ad banner and how its lifecycle calls
 * follow the activity, the links to credits and terms, up navigation to the editor, the
 * developer-mode toggle and the animated logo. Two helpers read a TextView's text and draw a view
 * into a bitmap. The support-tag and logo checks wait on real time, because that content changes
 * outside the looper work that setup runs.
 */
package com.ixneren.photosuite.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.common.android.DevSettings;
import com.ixneren.common.android.UserIdentifier;
import com.xiao.origin.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static String text(AboutActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The view must already be laid out. A zero width or height would make createBitmap throw.
	 */
	private static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void aboutShowsInfoLinksLogoAndBanner() throws Exception {
		ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
		AboutActivity activity = controller.get();

		// The build line must be "Version 1.0 Built " followed by a date in yyyy-mm-dd form.
		assertTrue(text(activity, R.id.build_info).matches("Version 1\\.0 Built \\d{4}-\\d\\d-\\d\\d"));
		// The tag is the first 8 characters of the user identifier, upper-cased.
		String tag = "Support tag: " + UserIdentifier.get(app).substring(0, 8).toUpperCase();
		// Polls up to 100 times, 20 ms apart (about two seconds in all). Sleeping lets work on
		// other threads finish, and idling runs whatever that work posted to the main thread.
		for (int i = 0; i < 100 && !text(activity, R.id.user_info).equals(tag); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(tag, text(activity, R.id.user_info));

		// The AdMob banner arrives on the main thread and follows the activity.
		ViewGroup adContainer = (ViewGroup) activity.findViewById(R.id.ad_container);
		assertTrue(adContainer.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
		// setup already resumed the activity, so this chain adds pause, resume, stop and destroy.
		controller.pause().resume().stop().destroy();
		// Keeps only the first word of each message logged under the banner's tag, so the check
		// below reads the lifecycle calls in order.
		String log = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdMob")) {
			log += item.msg.split(" ")[0] + ";";
		}
		// The expected string is the resume from setup, then pause, resume and destroy. Stop logs
		// nothing.
		assertEquals("resume;pause;resume;destroy;", log);
	}

	@Test
	public void linksOpenTheirScreens() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

		activity.findViewById(R.id.credits).performClick();
		assertEquals(CreditsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class).setup().get();
		assertTrue(((TextView) credits.findViewById(R.id.document_text)).getText().toString().contains("Android Support Library"));

		activity.findViewById(R.id.terms_privacy).performClick();
		assertEquals(TermsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
		assertEquals(app.getString(R.string.terms_privacy_text), ((TextView) terms.findViewById(R.id.document_text)).getText().toString());

		// Up leads to the editor.
		String editor = "com.ixneren.photosuite.editor.EditorActivity";
		// The parent intent names the editor class, which has to be registered for Robolectric to
		// resolve it.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, editor));
		assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		assertEquals(editor, activity.getSupportParentActivityIntent().getComponent().getClassName());

		// Taps on the build info switch developer mode.
		boolean devMode = DevSettings.isDevMode();
		activity.findViewById(R.id.build_info).performClick();
		assertEquals(!devMode, DevSettings.isDevMode());
		activity.findViewById(R.id.build_info).performClick();
		assertEquals(devMode, DevSettings.isDevMode());
	}

	@Test
	public void logoAnimates() throws Exception {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		View logo = activity.findViewById(R.id.logo);
		// sameAs compares pixel data, so the later frame must differ in at least one pixel from
		// this one.
		Bitmap idle = draw(logo);
		// The icon keeps the wall-clock time: after a second's idling it spins up.
		Thread.sleep(1500);
		assertFalse(idle.sameAs(draw(logo)));
	}
}
