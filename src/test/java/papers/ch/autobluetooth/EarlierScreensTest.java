/*
 * Checks the older screens of the top package under Robolectric: the First launcher screen's
 * buttons and its first-start work, the Preferences, Wizard and About screens, and the
 * ButtonWidget receiver. Results are read back from the default SharedPreferences, the shadow
 * alarm and notification managers, and the queue of activities a screen asked to start.
 */
package papers.ch.autobluetooth;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ch.papers.SocialLib.BuyDialog;
import papers.ch.autobluetooth.main.PreMainActivity;

@RunWith(RobolectricTestRunner.class)
public class EarlierScreensTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	@Test
	public void firstScreenButtonsOpenTheirScreensAndLinksInTheDevicesLanguage() {
		// The language check after setup shows that building the screen leaves the default
		// language as set here when no locale preference is stored.
		Locale.setDefault(Locale.US);
		First first = Robolectric.buildActivity(First.class).setup().get();
		assertEquals("en", Locale.getDefault().getLanguage());
		// buttons and opens are parallel arrays. A Class entry means the click must start that
		// activity, and an Integer is a string resource whose text must be the data of an
		// ACTION_VIEW intent; for example, llrating must view the text of app_market_app_free.
		int[] buttons = { R.id.llwizard, R.id.llrating, R.id.lldonate, R.id.llmarket, R.id.llsettings,
				R.id.llsupport, R.id.llabout, R.id.llfacebook, R.id.llpapers, R.id.lltwitter };
		Object[] opens = { Wizard.class, R.string.app_market_app_free, R.string.app_market_app_donate,
				R.string.app_market_all, Preferences.class, R.string.app_support, About.class,
				R.string.app_facebook, R.string.app_website, R.string.app_twitter };
		assertEquals(View.VISIBLE, first.findViewById(R.id.lldonate).getVisibility());
		for (int i = 0; i < buttons.length; i++) {
			first.findViewById(buttons[i]).performClick();
			// Each click's intent is taken off the queue here, so the next click's check sees only
			// its own intent.
			Intent next = shadowOf(first).getNextStartedActivity();
			if (opens[i] instanceof Class) {
				assertEquals(((Class<?>) opens[i]).getName(), next.getComponent().getClassName());
			} else {
				assertEquals(Intent.ACTION_VIEW, next.getAction());
				assertEquals(app.getString((Integer) opens[i]), next.getDataString());
			}
		}
	}

	@Test
	public void firstScreenFirstStartRestartsBluetoothSetsDonateAlarmsAndRestartsOnceForANewLanguage() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
		ActivityController<First> screen = Robolectric.buildActivity(First.class).setup();
		assertEquals(1, prefs.getInt("startcount", 0));
		// The first start must turn an enabled adapter off and, after a delay of at most ten
		// seconds, back on; idleFor moves the main looper's clock forward and runs the posts that
		// fall due.
		assertEquals(BluetoothAdapter.STATE_OFF, adapter.getState());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(BluetoothAdapter.STATE_ON, adapter.getState());
		// Three alarms are expected after the first start, with a BuyDialog as the latest dialog.
		assertEquals(3, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
		assertTrue(ShadowDialog.getLatestDialog() instanceof BuyDialog);

		// Recreating the screen must not count as a new start: startcount stays 1 and no further
		// alarms are scheduled.
		screen.recreate();
		assertEquals(1, prefs.getInt("startcount", 0));
		assertEquals(3, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
		// Saving a new locale must start PreMainActivity exactly once; the null that follows shows
		// no second start was queued.
		prefs.edit().putString("locale", "de").commit();
		assertEquals(PreMainActivity.class.getName(),
				shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(screen.get()).getNextStartedActivity());
	}

	@Test
	public void earlierSettingsWizardAndAboutScreensShowTheirContent() {
		// Both settings screens must hold five top-level preferences; About's first content child
		// is a TextView showing the app name.
		for (Class<? extends PreferenceActivity> settings : new Class[] { Preferences.class, Wizard.class }) {
			PreferenceActivity screen = Robolectric.buildActivity(settings).setup().get();
			assertEquals(5, screen.getPreferenceScreen().getPreferenceCount());
		}
		Activity about = Robolectric.buildActivity(About.class).setup().get();
		ViewGroup content = (ViewGroup) about.findViewById(android.R.id.content);
		assertEquals("Auto Bluetooth", ((TextView) content.getChildAt(0)).getText().toString());
	}

	@Test
	public void earlierWidgetTapTurnsServiceOverAndUpdatesTheStatusNotification() {
		prefs.edit().putBoolean("service", false).putBoolean("notificationbaricon", true).commit();
		// An APPWIDGET_ENABLED broadcast to the widget leaves the service setting alone. An
		// explicit broadcast with no action flips it from false to true and, with the bar icon on,
		// posts one notification; idle() runs the queued deliveries before each check.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(app, ButtonWidget.class));
		shadowOf(getMainLooper()).idle();
		assertFalse(prefs.getBoolean("service", true));
		app.sendBroadcast(new Intent(app, ButtonWidget.class));
		shadowOf(getMainLooper()).idle();
		assertTrue(prefs.getBoolean("service", false));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
	}
}
