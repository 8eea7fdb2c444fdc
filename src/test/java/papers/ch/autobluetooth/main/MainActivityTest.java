/*
 * Tests the newer main screen: its toolbar and navigation drawer, the settings fragment and its
 * saved preferences, and the restart through PreMainActivity after a language change. It also
 * covers the first and later starts of the free build, with their alarms, dialogs and
 * notifications. launch() starts whatever activity the launcher intent resolves to, so those tests
 * follow the manifest, while the others build MainActivity directly. State is checked through the
 * default SharedPreferences and the shadow notification, alarm and package managers.
 */
package papers.ch.autobluetooth.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toolbar;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import ch.papers.SocialLib.BuyDialog;
import ch.papers.SocialLib.FacebookDialog;
import ch.papers.SocialLib.ShareDialog;
import papers.ch.autobluetooth.R;
import papers.ch.autobluetooth.about.AboutFragment;
import papers.ch.autobluetooth.settings.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private final NotificationManager notifications = (NotificationManager) app
			.getSystemService(Context.NOTIFICATION_SERVICE);

	/**
	 * asSubclass throws ClassCastException if the launcher activity is not a MainActivity.
	 */
	private MainActivity launch() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		String name = app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(MainActivity.class), launcher).setup().get();
	}

	private static void clickNavigationButton(Toolbar toolbar) {
		// The toolbar's navigation button is an ImageButton child; every ImageButton child gets
		// clicked, so another one added to the toolbar would be clicked too.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
	}

	@Test
	public void launcherShowsToolbarAndSettingsWithDrawerClosedInTheDevicesLanguage() throws Exception {
		Locale.setDefault(Locale.US);
		MainActivity activity = launch();
		assertEquals("en", Locale.getDefault().getLanguage());
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		assertEquals("Auto Bluetooth", toolbar.getTitle().toString());
		assertTrue(toolbar.getNavigationIcon() != null);
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof SettingsFragment);
		// The drawer list must be GONE, hidden entirely, until the navigation button opens it.
		assertEquals(View.GONE, activity.findViewById(R.id.list_drawer).getVisibility());
	}

	@Test
	public void eachSettingIsSavedAndServiceAndIconShowOrRemoveTheStatusNotification() throws Exception {
		ListView list = (ListView) launch().findViewById(android.R.id.list);
		// keys, positions and notificationsAfter are parallel: the click at positions[i] must flip
		// keys[i] and leave notificationsAfter[i] notifications. Order matters here: position 1
		// flips the bar icon and one notification must exist, then position 0 flips the service
		// and it must be gone.
		String[] keys = { "notificationbaricon", "service", "charging", "persistentconnection" };
		int[] positions = { 1, 0, 2, 3 };
		int[] notificationsAfter = { 1, 0, 0, 0 };
		for (int i = 0; i < keys.length; i++) {
			boolean before = prefs.getBoolean(keys[i], false);
			shadowOf(list).performItemClick(positions[i]);
			assertEquals(keys[i], !before, prefs.getBoolean(keys[i], false));
			assertEquals(keys[i], notificationsAfter[i], shadowOf(notifications).getAllNotifications().size());
		}
		// Position 4 opens a language list; its first item must store en under locale, and idle
		// lets the dialog and the save run.
		shadowOf(list).performItemClick(4);
		shadowOf(getMainLooper()).idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(getMainLooper()).idle();
		assertEquals("en", prefs.getString("locale", ""));
	}

	@Test
	public void recreatedScreenKeepsItsStartCountAndANewLanguageRestartsItOnce() throws Exception {
		// Built directly and recreated, the two instances give a startcount of 2, unlike First,
		// whose count stays 1 after recreate.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		screen.recreate();
		MainActivity activity = screen.get();
		assertEquals(2, prefs.getInt("startcount", 0));
		// Committing a new locale must switch the default Locale to de and start PreMainActivity
		// exactly once; given that intent, PreMainActivity must start MainActivity and finish.
		prefs.edit().putString("locale", "de").commit();
		assertEquals("de", Locale.getDefault().getLanguage());
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(PreMainActivity.class.getName(), restart.getComponent().getClassName());
		assertNull(shadowOf(activity).getNextStartedActivity());
		PreMainActivity pre = Robolectric.buildActivity(PreMainActivity.class, restart).create().get();
		assertEquals(MainActivity.class.getName(), shadowOf(pre).getNextStartedActivity().getComponent().getClassName());
		assertTrue(pre.isFinishing());
	}

	@Test
	public void drawerButtonOpensTheItemsAboutReplacesSettingsUntilBackAndLinksOpen() throws Exception {
		MainActivity activity = launch();
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		ListView drawer = (ListView) activity.findViewById(R.id.list_drawer);
		clickNavigationButton(toolbar);
		assertEquals(View.VISIBLE, drawer.getVisibility());
		assertEquals(8, drawer.getAdapter().getCount());
		// DrawerItem's title field holds a string resource id; there are eight entries, with the
		// donate entry first.
		assertEquals(R.string.first_donate, ((DrawerItem) drawer.getAdapter().getItem(0)).title);
		clickNavigationButton(toolbar);
		assertEquals(View.GONE, drawer.getVisibility());

		clickNavigationButton(toolbar);
		// performItemClick with a null view calls the list's item listener directly. Position 2
		// must close the drawer and, once the looper runs the pending fragment commit, show
		// AboutFragment.
		drawer.performItemClick(null, 2, 0);
		assertEquals(View.GONE, drawer.getVisibility());
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof AboutFragment);
		// Popping the back stack must bring the settings fragment back on screen.
		activity.getFragmentManager().popBackStackImmediate();
		SettingsFragment settings = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(settings.getView().isShown());

		// Position 6 must open the Twitter web page with ACTION_VIEW.
		drawer.performItemClick(null, 6, 0);
		Intent twitter = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, twitter.getAction());
		assertEquals("https://mobile.twitter.com/sampleapps", twitter.getDataString());
	}

	@Test
	public void storeLinksThatNoAppTakesOpenTheirWebLinks() throws Exception {
		MainActivity activity = launch();
		ListView drawer = (ListView) activity.findViewById(R.id.list_drawer);
		// With checkActivities on, a store link that no app can open throws, and each fallback web
		// URI is given a browser activity so that only the fallback can start. Positions 0 and 4
		// share failover_papers; position 1 uses failover_free.
		shadowOf(app).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		int[] positions = { 0, 1, 4 };
		int[] failovers = { R.string.failover_papers, R.string.failover_free, R.string.failover_papers };
		for (int i = 0; i < positions.length; i++) {
			Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(failovers[i])));
			shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
			drawer.performItemClick(null, positions[i], 0);
			assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
		}
	}

	@Test
	public void firstStartRestartsBluetoothSetsThreeDonateAlarmsAndOffersTheDonateVersion() throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
		shadowOf(adapter).setEnabled(true);
		launch();
		// An enabled adapter must go off at launch and be back on within ten seconds of looper
		// time.
		assertEquals(BluetoothAdapter.STATE_OFF, adapter.getState());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(BluetoothAdapter.STATE_ON, adapter.getState());
		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms();
		assertEquals(3, alarms.size());
		// 720 hours is 2,592,000,000 ms, so alarm i must fire (i + 1) such periods after now,
		// within one second; the third is 7,776,000,000 ms ahead. The double delta selects the
		// floating-point assertEquals, to which the longs widen.
		long month = Duration.ofHours(720).toMillis();
		for (int i = 0; i < 3; i++) {
			assertEquals((i + 1) * month, alarms.get(i).triggerAtTime - System.currentTimeMillis(), 1000.0);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof BuyDialog && dialog.isShowing());
	}

	@Test
	public void laterEvenStartOfTheFreeBuildShowsOneOfTheThreeDialogs() throws Exception {
		// A stored count of 3 makes this start the fourth, an even one, and one of the three
		// dialogs must then be showing.
		prefs.edit().putInt("startcount", 3).putInt("v15", 1).commit();
		launch();
		assertEquals(4, prefs.getInt("startcount", 0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ShareDialog || dialog instanceof FacebookDialog || dialog instanceof BuyDialog);
		assertTrue(dialog.isShowing());
	}

	@Test
	public void donateAlarmPostsAReminderThatOpensTheDonateVersion() throws Exception {
		launch();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// fireAlarm sends the earliest alarm's PendingIntent. Id 1 is the id
		// BluetoothAlarmReceiver posts its reminder under, with a view intent for the donate
		// version's market link.
		shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
		shadowOf(getMainLooper()).idle();
		Notification reminder = shadowOf(notifications).getNotification(1);
		assertEquals(app.getString(R.string.app_market_app_donate),
				shadowOf(reminder.contentIntent).getSavedIntent().getDataString());
	}

	@Test
	public void statusNotificationIsOngoingAndOpensTheAppWhileServiceAndIconAreOn() throws Exception {
		prefs.edit().putBoolean("service", true).putBoolean("notificationbaricon", true).commit();
		launch();
		Notification status = shadowOf(notifications).getNotification(0);
		// Id 0 is the status notification, and FLAG_ONGOING_EVENT marks it as ongoing. Turning the
		// bar icon off must remove it with no other call.
		assertTrue((status.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(MainActivity.class.getName(),
				shadowOf(status.contentIntent).getSavedIntent().getComponent().getClassName());
		prefs.edit().putBoolean("notificationbaricon", false).commit();
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());
	}
}
