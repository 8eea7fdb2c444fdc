/*
 * Main screen: shows the settings fragment in content_frame and builds a navigation drawer whose
 * entries open the about fragment or view intents. It also runs start-count logic that resets
 * Bluetooth on first launch and, in the free build, schedules alarms and shows promotion dialogs.
 * onCreate applies the locale, decides isDonateBuild from the package name, refreshes the
 * notification and registers the preference listener that onDestroy removes. setupDrawer and
 * handleStartCount both read isDonateBuild, so it must be set before they run.
 */
package papers.ch.autobluetooth.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import papers.ch.autobluetooth.R;
import papers.ch.autobluetooth.about.AboutFragment;
import papers.ch.autobluetooth.helpers.NotificationHelper;
import papers.ch.autobluetooth.receivers.BluetoothAlarmReceiver;
import papers.ch.autobluetooth.settings.SettingsFragment;

public class MainActivity extends BaseActivity implements ListView.OnItemClickListener {

	private ListView drawerList;

	private DrawerLayout drawerLayout;

	private ActionBarDrawerToggle drawerToggle;

	/**
	 * Holds DrawerItem objects in display order; onItemClick indexes it with the clicked position,
	 * which matches because this same instance is handed to the adapter.
	 */
	private ArrayList drawerItems = new ArrayList();

	/**
	 * Starts true and becomes false in onCreate only when the package name equals the free
	 * package; being static, it keeps that value for the rest of the process.
	 */
	public static boolean isDonateBuild = true;

	private SharedPreferences prefs;

	private SharedPreferences.OnSharedPreferenceChangeListener prefListener = new PreferenceChangeListener(this);

	private void showFragment(Fragment fragment, int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim,
			Boolean clearBackStack) {
		// Nothing happens while the activity is finishing, or when the same fragment instance
		// already fills content_frame.
		if (!isFinishing()) {
			if (fragment != getSupportFragmentManager().findFragmentById(R.id.content_frame)) {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				if (clearBackStack) {
					// Pops the top back-stack entry before the new transaction is committed.
					getSupportFragmentManager().popBackStack();
				}
				// Custom animations need both enterAnim and exitAnim to be nonzero; if either pop
				// animation is 0, the enter and exit animations are reused for popping.
				if (enterAnim != 0 && exitAnim != 0) {
					if (popEnterAnim == 0 || popExitAnim == 0) {
						transaction.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
					} else {
						transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
					}
				} else {
					// default fragment open transition
					transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				}
				transaction.addToBackStack(null);
				transaction.replace(R.id.content_frame, fragment);
				transaction.commit();
			}
		}
	}

	private void scheduleBluetoothAlarm(int howmany) {
		AlarmManager alarmManager = (AlarmManager) getBaseContext().getSystemService(
				Context.ALARM_SERVICE);
		// The request code is the clock truncated to int plus howmany, so calls made in the same
		// millisecond still get distinct PendingIntents instead of FLAG_UPDATE_CURRENT merging
		// them.
		int _id = (int) System.currentTimeMillis() + howmany;
		Intent intent = new Intent(MainActivity.this, BluetoothAlarmReceiver.class);
		Calendar update_time = Calendar.getInstance();
		update_time.setTimeInMillis(System.currentTimeMillis());
		// howmany counts 720-hour steps: 1 gives 30 days from now, 2 gives 60 and 3 gives 90.
		update_time.add(Calendar.HOUR, howmany * 720);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, _id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.set(AlarmManager.RTC_WAKEUP, update_time.getTimeInMillis(), pendingIntent);
	}

	private void setupDrawer() {
		drawerToggle = new DrawerToggleListener(this, this, drawerLayout, toolbar,
				R.string.app_name, R.string.app_name);
		drawerLayout.setDrawerListener(drawerToggle);

		drawerList = (ListView) findViewById(R.id.list_drawer);

		// The donate entry is added only in the free build, so positions differ between builds;
		// onItemClick switches on the title id rather than the position.
		if (!isDonateBuild) {
			drawerItems.add(new DrawerItem(R.drawable.icon, R.string.first_donate));
		}
		drawerItems.add(new DrawerItem(R.drawable.rating, R.string.first_rateus));
		drawerItems.add(new DrawerItem(R.drawable.about, R.string.first_about));
		drawerItems.add(new DrawerItem(R.drawable.feedback, R.string.feedback));
		drawerItems.add(new DrawerItem(R.drawable.market, R.string.first_market));
		drawerItems.add(new DrawerItem(R.drawable.facebook, R.string.first_facebook));
		drawerItems.add(new DrawerItem(R.drawable.twitter, R.string.first_twitter));
		drawerItems.add(new DrawerItem(R.drawable.papers, R.string.first_papers));
		DrawerAdapter adapter = new DrawerAdapter(drawerItems);
		drawerList.setAdapter(adapter);
		drawerList.setOnItemClickListener(this);
	}

	private void handleStartCount() {
		SharedPreferences.Editor editor = prefs.edit();
		// The counter defaults to 1 and is raised before it is tested, so the first run stores 2.
		editor.putInt("startcount", prefs.getInt("startcount", 1) + 1);
		editor.commit();
		if (prefs.getInt("startcount", 1) == 1 || prefs.getInt("v15", 0) == 0) {
			editor.putInt("v15", 1);
			editor.commit();
			try {
				BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				// getDefaultAdapter returns null on a device without Bluetooth, and the resulting
				// exception lands in the catch below.
				mBluetoothAdapter.disable();
				// BluetoothEnableTask is posted on this thread's looper to run 10 seconds later.
				new Handler().postDelayed(new BluetoothEnableTask(this), 10000);
			} catch (Exception e) {
				Log.e("Auto Bluetooth", "Bluetooth device not found");
			}
			if (!isDonateBuild) {
				scheduleBluetoothAlarm(1);
				scheduleBluetoothAlarm(2);
				scheduleBluetoothAlarm(3);
				new ch.papers.SocialLib.BuyDialog(getResources().getString(R.string.app_name), this,
						R.string.app_name,
						getResources().getString(R.string.app_market_app_donate)).show();
			}
		} else if (!isDonateBuild && prefs.getInt("startcount", 1) % 2 == 0) {
			// Reached on every even start count in the free build once "v15" is set.
			Random generator = new Random();
			// nextInt(4) gives 0 to 3: 0 shows ShareDialog, 1 shows FacebookDialog, and both 2 and
			// 3 fall to BuyDialog, so it appears half the time.
			switch (generator.nextInt(4)) {
			case 0:
				new ch.papers.SocialLib.ShareDialog(getResources().getString(R.string.app_name), this).show();
				break;
			case 1:
				new ch.papers.SocialLib.FacebookDialog(getResources().getString(R.string.app_name), this).show();
				break;
			default:
				new ch.papers.SocialLib.BuyDialog(getResources().getString(R.string.app_name), this, R.string.app_name,
						getResources().getString(R.string.app_market_app_donate)).show();
				break;
			}
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_main;
	}

	public void onCreate(Bundle savedInstanceState) {
		// Applied before super.onCreate so the content view inflates with the chosen language.
		LocaleHelper.applyLocale(getBaseContext());
		super.onCreate(savedInstanceState);

		setToolbarIcon(R.drawable.ic_ab_drawer);
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		if (getPackageName().equalsIgnoreCase("papers.ch.autobluetooth")) {
			isDonateBuild = false;
		}
		NotificationHelper.updateNotification(getBaseContext(), prefs);
		// prefs is fetched again with the activity context; the listener is registered on this
		// instance and removed from it in onDestroy.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.registerOnSharedPreferenceChangeListener(prefListener);
		this.drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);

		// Runs only on first creation; after recreation the fragment manager restores
		// content_frame, and the start count is not raised.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new SettingsFragment()).commit();

			handleStartCount();
		}
		setupDrawer();
	}

	@Override
	protected void onDestroy() {
		prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
		super.onDestroy();
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		this.drawerLayout.closeDrawers();
		DrawerItem item = (DrawerItem) this.drawerItems.get(position);
		switch (item.title) {
		case R.string.first_about:
			showFragment(new AboutFragment(), 0, 0, 0, 0, false);
			break;
		case R.string.first_rateus:
			// If no app can handle the store link, startActivity throws and the failover address
			// is opened instead; the other store entries follow the same pattern.
			try {
				Intent market = new Intent(Intent.ACTION_VIEW);
				if (isDonateBuild) {
					market.setData(Uri.parse(getResources().getString(
							R.string.app_market_app_donate)));
				} else {
					market.setData(Uri.parse(getResources()
							.getString(R.string.app_market_app_free)));
				}
				startActivity(market);
			} catch (Exception e) {
				Intent market = new Intent(Intent.ACTION_VIEW);
				if (isDonateBuild) {
					market.setData(Uri.parse(getResources()
							.getString(R.string.failover_donate)));
				} else {
					market.setData(Uri.parse(getResources().getString(R.string.failover_free)));
				}
				startActivity(market);
			}
			break;
		case R.string.first_market:
			try {
				Intent market = new Intent(Intent.ACTION_VIEW);
				market.setData(Uri.parse(getResources().getString(R.string.app_market_all)));
				startActivity(market);
			} catch (Exception e) {
				Intent market = new Intent(Intent.ACTION_VIEW);
				market.setData(Uri.parse(getResources().getString(R.string.failover_papers)));
				startActivity(market);
			}
			break;

		case R.string.first_donate:
			try {
				Intent market = new Intent(Intent.ACTION_VIEW);
				market.setData(Uri.parse(getResources()
						.getString(R.string.app_market_app_donate)));
				startActivity(market);
			} catch (Exception e) {
				Intent market = new Intent(Intent.ACTION_VIEW);
				market.setData(Uri.parse(getResources().getString(R.string.failover_papers)));
				startActivity(market);
			}
			break;
		case R.string.first_papers:
			Intent website = new Intent(Intent.ACTION_VIEW);
			website.setData(Uri.parse(getResources().getString(R.string.app_website)));
			startActivity(website);
			break;
		case R.string.feedback:
			Intent feedback = new Intent(Intent.ACTION_VIEW);
			feedback.setData(Uri.parse(getString(R.string.app_feedback)));
			startActivity(feedback);
			break;
		case R.string.first_facebook:
			Intent fb = new Intent(Intent.ACTION_VIEW);
			fb.setData(Uri.parse("http://m.facebook.com/sampleapps"));
			startActivity(fb);
			break;
		case R.string.first_twitter:
			Intent twitter = new Intent(Intent.ACTION_VIEW);
			twitter.setData(Uri.parse("https://mobile.twitter.com/sampleapps"));
			startActivity(twitter);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every options item, including the toolbar's navigation button, opens the drawer from the
		// left.
		drawerLayout.openDrawer(Gravity.LEFT);
		return true;
	}
}
