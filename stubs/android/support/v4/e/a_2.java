package android.support.v4.e;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Stand-in for the support library's preference fragment, under the short name the app calls:
 * the framework's PreferenceFragment.
 */
public class a_2 extends PreferenceFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		c(savedInstanceState);
	}

	/** The create hook. */
	public void c(Bundle bundle) {
	}

	/** Its activity. */
	public Context b() {
		return getActivity();
	}

	/** Adds the preferences of an xml resource. */
	public void a(int preferencesResId) {
		addPreferencesFromResource(preferencesResId);
	}
}
