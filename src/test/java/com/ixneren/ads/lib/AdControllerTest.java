/*
 * Checks that AdController fills the host's ad_container with an Audience Network banner when the
 * first network's id is empty, and adds nothing when both ids are empty. AdHost supplies only that
 * container, so any child in it comes from the controller.
 */
package com.ixneren.ads.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.xiao.origin.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

	public static class AdHost extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			FrameLayout container = new FrameLayout(this);
			container.setId(R.id.ad_container);
			setContentView(container);
		}
	}

	@Test
	public void audienceNetworkTakesOverWhenAdmobFails() {
		AdHost host = Robolectric.buildActivity(AdHost.class).setup().get();
		FrameLayout container = (FrameLayout) host.findViewById(R.id.ad_container);
		AdController.create(host, "banner", "", "placement");
		// Idling lets the failed load and the fallback load run before the container is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);

		// When both fail, no banner.
		container.removeAllViews();
		AdController.create(host, "banner", "", "");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, container.getChildCount());
	}
}
