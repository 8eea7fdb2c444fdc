package papers.ch.autobluetooth;

import android.app.Activity;
import android.os.Bundle;

/**
 * 
 * About Activity
 */
public class About extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		/** Set right language */
		LanguageSwitch.switchLanguage(getBaseContext());
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about);

	}
}
