package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Toolbar;

/**
 * Stand-in for the support library's ActionBarDrawerToggle: the toolbar's navigation button
 * opens and closes the drawer, and its description follows the drawer's state.
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener, View.OnClickListener {
	private final DrawerLayout drawerLayout;
	private final Toolbar toolbar;
	private final int openDrawerContentDescRes;
	private final int closeDrawerContentDescRes;
	private boolean open;

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		this.drawerLayout = drawerLayout;
		this.toolbar = toolbar;
		this.openDrawerContentDescRes = openDrawerContentDescRes;
		this.closeDrawerContentDescRes = closeDrawerContentDescRes;
		toolbar.setNavigationOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (open) {
			drawerLayout.closeDrawers();
		} else {
			drawerLayout.openDrawer(Gravity.START);
		}
	}

	/** The drawer has opened. */
	@Override
	public void onDrawerOpened(View drawerView) {
		// The description updates only in syncState; the support library also updates it here.
		open = true;
	}

	/** The drawer has closed. */
	@Override
	public void onDrawerClosed(View drawerView) {
		open = false;
	}

	/** Syncs the navigation button's description with the drawer's state. */
	public void syncState() {
		toolbar.setNavigationContentDescription(open ? closeDrawerContentDescRes : openDrawerContentDescRes);
	}
}
