/*
 * Reacts to preference edits while MainActivity is registered: the notification-related keys
 * refresh the notification, and a "locale" change applies the new language and restarts from
 * PreMainActivity.
 */
package papers.ch.autobluetooth.main;

import android.content.Intent;
import android.content.SharedPreferences;

import papers.ch.autobluetooth.helpers.NotificationHelper;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final MainActivity activity;

	PreferenceChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		if (key.equals("notificationbaricon")) {
			NotificationHelper.updateNotification(activity.getBaseContext(), preferences);
		} else if (key.equals("service")) {
			NotificationHelper.updateNotification(activity.getBaseContext(), preferences);
		} else if (key.equals("locale")) {
			LocaleHelper.applyLocale(activity.getBaseContext());
			// The flag is set before the start; CLEAR_TOP with SINGLE_TOP removes the activities
			// above an existing PreMainActivity and reuses that instance.
			PreMainActivity.startMainOnResume = true;
			Intent intent = new Intent(activity.getBaseContext(), PreMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                   Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		}
	}

}
