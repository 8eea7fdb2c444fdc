package papers.ch.autobluetooth;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * 
 * Preferences Activity
 * 
 * 
 */
public class Preferences extends PreferenceActivity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		/** Set right language */
		LanguageSwitch.switchLanguage(getBaseContext());
		super.onCreate(savedInstanceState);

		/** Add layout preferences */
		addPreferencesFromResource(R.xml.preferences);
	}
}
