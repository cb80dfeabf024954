/*
 * Tests PhotoSuiteDrawerMenu, which fills the first submenu of a NavigationView with other apps,
 * taking their order from a comma-separated string kept in shared preferences. The menu optionally
 * merges in offers read from a JSON file in the app's files directory. A bare activity hosts the
 * drawer under the editor's view ids. Helpers write the order preference, fake installed apps
 * through Robolectric's package manager shadow, and read back menu titles and started intents. The
 * tests cover listing and launching, a single-item mode that opens a dialog instead of a submenu,
 * and the promo screens that open a store page.
 */
package com.ixneren.photosuite.drawer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.common.android.IxnerenAppInfo;
import com.xiao.origin.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoSuiteDrawerMenuTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Holds a drawer the way the editor does, with the ids it gives.
	 */
	public static class DrawerHost extends AppCompatActivity {
		/**
		 * Builds the layout in code instead of inflating it. The tests then give these same ids to
		 * PhotoSuiteDrawerMenu.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			DrawerLayout drawerLayout = new DrawerLayout(this);
			drawerLayout.setId(R.id.drawer_layout);
			NavigationView navigationView = new NavigationView(this);
			navigationView.setId(R.id.navigation_view);
			// Gravity.START makes the NavigationView a drawer panel that slides in from the start
			// edge, rather than the DrawerLayout's main content.
			drawerLayout.addView(navigationView, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
			setContentView(drawerLayout);
		}
	}

	/**
	 * commit() writes synchronously, so the order is stored before the next drawer is built and
	 * reads it.
	 */
	private void setOrder(String order) {
		app.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit().putString("drawer_order2", order).commit();
	}

	/**
	 * Registers the package with a "<package>.Main" activity under a MAIN/LAUNCHER filter, so the
	 * package manager can resolve a launcher intent for it.
	 */
	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	/**
	 * Each title is followed by ';', so an empty menu gives an empty string and three items give
	 * "a;b;c;".
	 */
	private static String titles(Menu menu) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < menu.size(); i++) {
			sb.append(menu.getItem(i).getTitle()).append(';');
		}
		return sb.toString();
	}

	/**
	 * Each call removes one intent from Robolectric's queue of started activities. Calls must
	 * therefore follow the order of the clicks that started them.
	 */
	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * The apps live in the submenu of the navigation menu's first item.
	 */
	private static Menu apps(DrawerHost host) {
		return host.<NavigationView>findViewById(R.id.navigation_view).getMenu().getItem(0).getSubMenu();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void drawerListsAppsInOrderAndOpensThem() throws Exception {
		// The order mixes short dotted names, full package names, an unknown short name and this
		// app's own package. This lets one assertion show which kinds are dropped.
		setOrder(".fe,.nope,com.xiao.origin.editor,.pcm,.tf,com.other.app,.sm");
		DrawerHost host = Robolectric.buildActivity(DrawerHost.class).setup().get();
		new PhotoSuiteDrawerMenu(host, R.id.drawer_layout, R.id.navigation_view, false, Arrays.asList(IxnerenAppInfo.TALKING_FRIENDS));
		Menu apps = apps(host);
		// No offers: the offered app is left out, as are the unknown short name, this app and the excluded one.
		assertEquals("Face Editor;Photo Collage Maker;Slideshow Maker;", titles(apps));

		// An installed app is launched; others open their own promo screen, or the generic one.
		install("com.ixneren.fe");
		// The app is installed only after the menu was built, yet this click still launches it.
		// Installation is therefore checked when an item is clicked, not when the menu is filled.
		apps.performIdentifierAction(778, 0);
		Intent launch = next(host);
		assertEquals("com.ixneren.fe", launch.getComponent().getPackageName());
		// Masking with the flag checks only that bit, so other flags on the launch intent do not
		// matter.
		assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, launch.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
		apps.performIdentifierAction(779, 0);
		Intent promo = next(host);
		assertEquals(PhotoCollageMakerPromoActivity.class.getName(), promo.getComponent().getClassName());
		assertEquals("photosuite_drawer", promo.getStringExtra("source"));
		apps.performIdentifierAction(780, 0);
		// An app without a promo screen of its own opens the generic one, which gets the full
		// package name in the "etpn" extra. The short name ".sm" arrives here expanded.
		assertEquals("com.ixneren.sm", next(host).getStringExtra("etpn"));

		// With offers, the offered app is listed under its title; a dotted id stands for com.ixneren.
		FileWriter offers = new FileWriter(new File(app.getFilesDir(), "offers.json"));
		// The second offer points its icon at a file that does not exist. The entry is still
		// listed below, so a missing icon does not drop it.
		offers.write("[{\"id\":\".tf\",\"title\":\"Friends\"},{\"id\":\"com.other.app\",\"title\":\"Other\",\"menuIconUrl\":\"/missing.png\"}]");
		offers.close();
		setOrder(".tf,com.other.app,.vcm");
		DrawerHost host2 = Robolectric.buildActivity(DrawerHost.class).setup().get();
		new PhotoSuiteDrawerMenu(host2, R.id.drawer_layout, R.id.navigation_view);
		// The offered short name keeps its catalogue title, not the offer's "Friends". The package
		// the catalogue does not know takes the offer's title "Other".
		assertEquals("Talking Friends;Other;Video Collage Maker;", titles(apps(host2)));
		// The first drawer's items still open its own apps.
		apps.performIdentifierAction(778, 0);
		assertEquals("com.ixneren.fe", next(host).getComponent().getPackageName());
	}

	@Test
	public void singleItemOpensTheAppsDialog() {
		setOrder(".pcm,.fc2");
		install("com.ixneren.fc2");
		DrawerHost host = Robolectric.buildActivity(DrawerHost.class).setup().get();
		// With true as the fourth argument the drawer shows a single entry that opens a dialog,
		// instead of listing the apps as a submenu.
		new PhotoSuiteDrawerMenu(host, R.id.drawer_layout, R.id.navigation_view, true, null);
		host.<NavigationView>findViewById(R.id.navigation_view).getMenu().performIdentifierAction(R.id.our_photography_apps, 0);
		// The dialog is shown by posted work, so the main looper must run before the latest dialog
		// can be read.
		shadowOf(Looper.getMainLooper()).idle();

		LinearLayout rows = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_container);
		// One row per order entry, in order. The not-installed collage app opens its promo screen,
		// and the installed one is launched.
		assertEquals(2, rows.getChildCount());
		assertEquals("Photo Collage Maker", ((TextView) rows.getChildAt(0).findViewById(R.id.item_text)).getText().toString());
		rows.getChildAt(0).performClick();
		assertEquals(PhotoCollageMakerPromoActivity.class.getName(), next(host).getComponent().getClassName());
		rows.getChildAt(1).performClick();
		assertEquals("com.ixneren.fc2", next(host).getComponent().getPackageName());
	}

	@Test
	public void promoScreensShowTheAppAndOpenItsStorePage() {
		PhotoCollageMakerPromoActivity pcm = Robolectric.buildActivity(PhotoCollageMakerPromoActivity.class).setup().get();
		assertEquals("Photo Collage Maker", text(pcm, R.id.promo_name));
		pcm.findViewById(R.id.promo_get).performClick();
		assertEquals("market://details?id=com.ixneren.pcm", next(pcm).getDataString());

		// An app the catalogue doesn't name shows its package.
		Intent intent = new Intent(app, GenericPromoActivity.class).putExtra("etpn", "com.other.app");
		GenericPromoActivity generic = Robolectric.buildActivity(GenericPromoActivity.class, intent).setup().get();
		assertEquals("com.other.app", text(generic, R.id.promo_name));
		generic.findViewById(R.id.promo_get).performClick();
		assertEquals("market://details?id=com.other.app", next(generic).getDataString());
	}
}
