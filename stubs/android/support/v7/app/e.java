package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Toolbar;

/**
 * Stand-in for the support library's AppCompatActivity, under the short name the app calls:
 * hands on to the framework Activity's action bar, fragment manager and options menu.
 */
public class e extends Activity {

	/** Sets the toolbar as the action bar. */
	public void a(Toolbar toolbar) {
		setActionBar(toolbar);
	}

	/** The action bar. */
	public ActionBar g() {
		return new ActionBar(getActionBar());
	}

	/** The fragment manager. */
	public FragmentManager f() {
		return new FragmentManager(getFragmentManager());
	}

	/** Invalidates the options menu. */
	public void d() {
		invalidateOptionsMenu();
	}
}
