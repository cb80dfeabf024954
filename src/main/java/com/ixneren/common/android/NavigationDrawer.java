/*
 * Wires a DrawerLayout and its NavigationView to two overridable hooks. A subclass overrides
 * onMenuItemSelected to act on item taps and onDrawerOpened to react once the drawer has opened,
 * and it calls closeDrawer to shut the drawer. The constructor looks up and binds both views at
 * once, so the activity's content view must already be set.
 */
package com.ixneren.common.android;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

/**
 * Runs the activity's navigation drawer: the DrawerLayout and the NavigationView in it, found by
 * their ids. Item clicks go to onMenuItemSelected and openings to onDrawerOpened.
 */
public class NavigationDrawer {
	protected AppCompatActivity activity;
	protected DrawerLayout drawerLayout;
	protected NavigationView navigationView;

	public NavigationDrawer(AppCompatActivity activity, int drawerLayoutResId, int drawerListResId) {
		this.activity = activity;
		// Both ids must name views of these exact types in the activity's current layout; if a
		// view is missing, the next calls throw.
		drawerLayout = (DrawerLayout) activity.findViewById(drawerLayoutResId);
		navigationView = (NavigationView) activity.findViewById(drawerListResId);
		navigationView.setNavigationItemSelectedListener(new ItemSelectedListener(this));
		drawerLayout.addDrawerListener(new OpenedListener(this));
	}

	/**
	 * True shows the item as the selected one.
	 */
	public boolean onMenuItemSelected(MenuItem item) {
		// The base class handles nothing and returns false, so no item is shown as selected.
		return false;
	}

	public void onDrawerOpened() {
	}

	public void closeDrawer() {
		// Closes the side of the layout where the navigation view sits.
		drawerLayout.closeDrawer(navigationView);
	}

	private static class ItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {
		private NavigationDrawer drawer;

		public ItemSelectedListener(NavigationDrawer drawer) {
			this.drawer = drawer;
		}

		@Override
		public boolean onNavigationItemSelected(MenuItem item) {
			return drawer.onMenuItemSelected(item);
		}
	}

	private static class OpenedListener extends DrawerLayout.SimpleDrawerListener {
		private NavigationDrawer drawer;

		public OpenedListener(NavigationDrawer drawer) {
			this.drawer = drawer;
		}

		@Override
		public void onDrawerOpened(View drawerView) {
			drawer.onDrawerOpened();
		}
	}
}
