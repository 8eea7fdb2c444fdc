package papers.ch.autobluetooth;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import ch.papers.SocialLib.BuyDialog;
import ch.papers.SocialLib.FacebookDialog;
import ch.papers.SocialLib.ShareDialog;
import papers.ch.autobluetooth.helpers.NotificationHelper;
import papers.ch.autobluetooth.main.PreMainActivity;
import papers.ch.autobluetooth.receivers.BluetoothAlarmReceiver;

import java.util.Calendar;
import java.util.Random;

/**
 * 
 * First Activity * First menu with all buttons
 */
public class First extends Activity {

	/** Preferences */
	private SharedPreferences preferences;

	/** Preference change listener */
	private SharedPreferences.OnSharedPreferenceChangeListener prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

		/**
		 * 
		 * Get notified when settings get changed
		 */
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
					/** Handling when icon or autobluetooth status changes */
					if (key.equals("notificationbaricon")) {

						/** Change the notificationbar image */
						NotificationHelper.updateNotification(getBaseContext(), sharedPreferences);

					} else if (key.equals("service")) {

						/** Change the notificationbar image */
						NotificationHelper.updateNotification(getBaseContext(), sharedPreferences);

					} else if (key.equals("locale")) {

						/** Change language */
						LanguageSwitch.switchLanguage(getBaseContext());

						/** Enable restart of the whole activity */
						PreMainActivity.startMainOnResume = true;

						/** Intent to start MainActivity */
						Intent intent = new Intent(getBaseContext(), PreMainActivity.class);
						// With these flags an existing PreMainActivity is brought forward and the
						// activities above it are closed, so the screens are rebuilt in the new
						// language.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
					}
				}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		/** Set right language */
		LanguageSwitch.switchLanguage(getBaseContext());
		// Runs before super.onCreate and setContentView so that the layout is inflated with the
		// chosen locale.
		super.onCreate(savedInstanceState);

		/** Get preferences */
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		/** Updating the opencount on preferences, not when re-created */
		SharedPreferences.Editor edit = preferences.edit();
		// Counts only fresh starts. A recreation after a rotation passes a non-null bundle and
		// adds 0, so the count goes from 0 to 1 on first launch and stays there on rotation.
		edit.putInt("startcount", preferences.getInt("startcount", 0) + (savedInstanceState == null ? 1 : 0));
		edit.commit();

		/** Is donate installed flag */
		boolean isDonate = false;

		/** Handle notification bar icon */
		NotificationHelper.updateNotification(getBaseContext(), preferences);


		 /** Load preferences */
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		/** Registering/starting the preferences change listener */
		preferences.registerOnSharedPreferenceChangeListener(prefListener);

		/** Set main layout */
		setContentView(R.layout.main);

		/** Handle first start or v15 upgrade */
		if (savedInstanceState == null && (preferences.getInt("startcount", 1) == 1 || preferences.getInt("v15", 0) == 0)) {
			/** Set version */
			SharedPreferences.Editor changeVersion = preferences.edit();
			// Marking v15 keeps this block from running again, except on the very first start,
			// where startcount is 1.
			changeVersion.putInt("v15", 1);
			changeVersion.commit();

			// getDefaultAdapter returns null on devices without Bluetooth; the resulting exception
			// is caught here and logged.
			try {
				/** Get default bluetooth adapter */
				final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

				/** Check bluetooth state */
				if (btAdapter.getState() == BluetoothAdapter.STATE_ON || btAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON) {

					/** Disable bluetooth adapter completly */
					btAdapter.disable();

					/** Start countdown to re-enable the bluetooth */
					new Handler().postDelayed(new Runnable() {
						// Runs on this thread's looper 10000 ms (10 s) after the disable, and
						// looks up the adapter again.
						public void run() {
							try {

								/** Get default bluetooth adapter */
								BluetoothAdapter btAdapter = BluetoothAdapter
								.getDefaultAdapter();

								/** Enable bluetooth adapter */
								btAdapter.enable();
							} catch (Exception e) {
								/** Bluetooth not supported */
								Log.e("Auto Bluetooth",
										"Bluetooth device not found");
							}
						}
					}, 10000);
				}
			} catch (Exception e) {
				/** Bluetooth not supported */
				Log.e("Auto Bluetooth", "Bluetooth device not found");
			}

			// Schedules three reminders, at 30, 60 and 90 days from now.
			if (!isDonate) {
				/** Set first donate notification to start in 1 month */
				createDonateNotification(1);

				/** Set second donate nitification to start in 2 months */
				createDonateNotification(2);

				/** Set third donate nitification to start in 3 months */
				createDonateNotification(3);

				/** Show dialog */
				BuyDialog bDialog = new BuyDialog(getResources().getString(
						R.string.app_name), this, R.string.dialog_title,
						getResources().getString(R.string.app_market_app_donate));
				bDialog.show();
			}
		}

		/** Check if donate is installed on the phone */
		if (!isDonate) {
			/** Show donate button */
			LinearLayout lldonate = (LinearLayout) findViewById(R.id.lldonate);
			// The donate row is shown only when isDonate is false.
			lldonate.setVisibility(View.VISIBLE);
		}

		/** Check if ads should be shown */
		if (savedInstanceState == null && !isDonate && preferences.getInt("startcount", 1) > 1
				&& preferences.getInt("startcount", 1) % 2 == 0) {

			/** Random number draw */
			Random rn = new Random();
			// The draw gives 0 to 3, so share and facebook each get a 1 in 4 chance and donate
			// gets 2 in 4. This runs only on even fresh starts from the second one on: 2, 4, 6 and
			// so on.
			int x = rn.nextInt(4);

			/** Switch random number */
			switch (x) {
			case 0:

				/** Show share dialog */
				ShareDialog sDialog = new ShareDialog(getPackageName(), this);
				sDialog.show();
				break;
			case 1:

				/** Show facebook dialog */
				FacebookDialog fDialog = new FacebookDialog(getPackageName(), this);
				fDialog.show();
				break;
			default:

				/** Show donate dialog */
				BuyDialog bDialog = new BuyDialog(getResources().getString(R.string.app_name), this, R.string.dialog_title, getResources().getString(R.string.app_market_app_donate));
				bDialog.show();
				break;
			}

		}

		/** Handle button clicks */
		handleButtons();

	}

	/** Unregistering/stopping the preferences change listener */
	@Override
	protected void onDestroy() {
		// Matches the register call in onCreate, so the listener is not kept after this activity
		// is gone.
		preferences.unregisterOnSharedPreferenceChangeListener(prefListener);
		super.onDestroy();
	}

	/**
	 * Handle button clicks
	 */
	private void handleButtons() {
		
		/** Wizard button */
		LinearLayout llwizard = (LinearLayout) findViewById(R.id.llwizard);
		llwizard.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				/** Start wizard activity */
				Intent view = new Intent(First.this, Wizard.class);
				startActivity(view);

			}
		});

		/** Rating button */
		LinearLayout llrating = (LinearLayout) findViewById(R.id.llrating);
		llrating.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// If no app can handle the link, startActivity throws ActivityNotFoundException.
				Intent view = new Intent("android.intent.action.VIEW");
				view.setData(Uri.parse(getResources().getString(R.string.app_market_app_free)));
				startActivity(view);

			}
		});

		/** Donate button */
		LinearLayout lldonate = (LinearLayout) findViewById(R.id.lldonate);
		lldonate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent view = new Intent("android.intent.action.VIEW");
				view.setData(Uri.parse(getResources().getString(R.string.app_market_app_donate)));
				startActivity(view);

			}
		});

		/** Market button */
		LinearLayout llmarket = (LinearLayout) findViewById(R.id.llmarket);
		llmarket.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent view = new Intent("android.intent.action.VIEW");
				view.setData(Uri.parse(getResources().getString(R.string.app_market_all)));
				startActivity(view);

			}
		});

		/** Preferences button */
		LinearLayout llsettings = (LinearLayout) findViewById(R.id.llsettings);
		llsettings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				/** Start preferences activity */
				Intent view = new Intent(First.this, Preferences.class);
				startActivity(view);

			}
		});

		/** Support button */
		LinearLayout llsupport = (LinearLayout) findViewById(R.id.llsupport);
		llsupport.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent view = new Intent("android.intent.action.VIEW");
				view.setData(Uri.parse(getResources().getString(R.string.app_support)));
				startActivity(view);

			}
		});

		/** About button */
		LinearLayout llabout = (LinearLayout) findViewById(R.id.llabout);
		llabout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				/** Start about activity */
				Intent view = new Intent(First.this, About.class);
				startActivity(view);
			}
		});

		/** Facebook button */
		LinearLayout llfacebook = (LinearLayout) findViewById(R.id.llfacebook);
		llfacebook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent view = new Intent("android.intent.action.VIEW");
				view.setData(Uri.parse(getResources().getString(R.string.app_facebook)));
				startActivity(view);

			}
		});

		/** Papers button */
		LinearLayout llpapers = (LinearLayout) findViewById(R.id.llpapers);
		llpapers.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent view = new Intent("android.intent.action.VIEW");
				view.setData(Uri.parse(getResources().getString(R.string.app_website)));
				startActivity(view);

			}
		});

		/** Twitter button */
		LinearLayout lltwitter = (LinearLayout) findViewById(R.id.lltwitter);
		lltwitter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent view = new Intent("android.intent.action.VIEW");
				view.setData(Uri.parse(getResources().getString(R.string.app_twitter)));
				startActivity(view);

			}
		});

	}

	/**
	 * Set donate notification
	 * 
	 * @param count
	 *            How many month should be awaited
	 */
	private void createDonateNotification(int count) {

		/** Get alarm manager */
		AlarmManager am = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);

		/** Date ID, offset so that calls in the same millisecond stay distinct */
		int intent_id = (int) System.currentTimeMillis() + count;

		/** Pending intent */
		Intent intent = new Intent(this, BluetoothAlarmReceiver.class);

		/** Get actual time and add the given number of months */
		Calendar cal = Calendar.getInstance();
		// The request code above differs by count, so the three alarms get separate pending
		// intents instead of one replacing another.
		cal.setTimeInMillis(System.currentTimeMillis());
		// A month is taken as 720 hours, which is 30 days; a count of 2 gives 1440 hours, which is
		// 60 days.
		cal.add(Calendar.HOUR, count * 720);

		/** Start intent */
		PendingIntent pi = PendingIntent.getBroadcast(this, intent_id,
				intent, PendingIntent.FLAG_ONE_SHOT);

		/** Set time to alarm */
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
	}

}
