/*
 * Opens MainActivity when first created and then always finishes itself. The public static flag is
 * set in onCreate and cleared after each check, so onRestart launches again only if other code has
 * set the flag since then.
 */
package papers.ch.autobluetooth.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PreMainActivity extends Activity {
	public static Boolean startMainOnResume = false;

	public void checkAndLaunch() {
		if (startMainOnResume) {

			Intent i = new Intent(this, MainActivity.class);
			// Closes any activities above an existing MainActivity in the task instead of stacking
			// another copy on top.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		} else {
			finish();
		}
		// The flag is cleared after either branch, so a later check launches only if the flag has
		// been set again.
		startMainOnResume = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startMainOnResume = true;
		checkAndLaunch();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		checkAndLaunch();
	}

}
