package papers.ch.autobluetooth.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import papers.ch.autobluetooth.R;

public abstract class BaseActivity extends AppCompatActivity {
	/**
	 * Toolbar
	 */
	public Toolbar toolbar;

	/**
	 * Change the Toolbar navigation icon.
	 */
	protected void setToolbarIcon(int icon) {
		this.toolbar.setNavigationIcon(icon);
	}

	/**
	 * Get the layout Resource id of the activities content XML.
	 */
	protected abstract int getLayoutResId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before findViewById can find the toolbar.
		setContentView(getLayoutResId());

		// Set a Toolbar to replace the ActionBar.
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		// Layouts without R.id.toolbar skip action bar setup. toolbar then stays null, and
		// setToolbarIcon would throw.
		if (toolbar != null) {

			// Set the custom Toolbar as ActionBar
			setSupportActionBar(toolbar);

			// Show the Up button in the action bar.
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Clearing the menu and returning false means no options menu is shown.
		menu.clear();
		return false;
	}
}
