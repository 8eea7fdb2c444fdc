package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Toolbar;

/**
 * Stand-in for the support library's AppCompatActivity: hands on to the framework Activity's
 * action bar, fragment manager and options menu.
 */
public class AppCompatActivity extends Activity {

	/** Sets the toolbar as the action bar. */
	public void setSupportActionBar(Toolbar toolbar) {
		setActionBar(toolbar);
	}

	/** The action bar. */
	public ActionBar getSupportActionBar() {
		// Never null, unlike the support library's, which can be.
		return new ActionBar(getActionBar());
	}

	/** The fragment manager. */
	public FragmentManager getSupportFragmentManager() {
		return new FragmentManager(getFragmentManager());
	}

	/** Invalidates the options menu. */
	public void supportInvalidateOptionsMenu() {
		invalidateOptionsMenu();
	}
}
