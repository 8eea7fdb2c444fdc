package papers.ch.autobluetooth.main;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Rebuilds MainActivity's options menu whenever the drawer opens or closes.
 */
class DrawerToggleListener extends ActionBarDrawerToggle {
	final MainActivity activity;

	/**
	 * @param activity
	 *            The Activity implementing drawer behavior.
	 * @param host
	 *            The host of the drawer.
	 * @param drawerLayout
	 *            DrawerLayout to link to the given Activity's ActionBar
	 * @param toolbar
	 *            The Toolbar of the activity.
	 * @param openDrawerContentDescRes
	 *            A String resource to describe the "open drawer" action for accessibility
	 * @param closeDrawerContentDescRes
	 *            A String resource to describe the "close drawer" action for accessibility
	 */
	DrawerToggleListener(MainActivity activity, Activity host, DrawerLayout drawerLayout, Toolbar toolbar,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		// MainActivity passes itself as both activity and host.
		super(host, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.activity = activity;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		// Invalidating makes onCreateOptionsMenu run again. syncState runs after super so the
		// toolbar indicator matches the new drawer state.
		this.activity.supportInvalidateOptionsMenu();
		syncState();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		this.activity.supportInvalidateOptionsMenu();
		syncState();
	}
}
