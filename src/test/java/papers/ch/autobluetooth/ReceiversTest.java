/*
 * Drives the app's broadcast receivers with the system broadcasts they listen for: phone state,
 * charger plugged and unplugged, device connections and adapter state, plus a tap on the
 * home-screen widget. The helpers first set the shadow adapter and telephony state, then send the
 * broadcast and run the main looper, so the receivers finish before the assertions. Results are
 * read from whether the adapter is enabled and from default SharedPreferences keys such as
 * bluetoothstate and connecteddevices.
 */
package papers.ch.autobluetooth;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.RemoteViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import papers.ch.autobluetooth.helpers.ButtonWidget;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

	private void bluetooth(boolean on) {
		// State and the enabled flag are kept apart in the shadow adapter, so both are set to keep
		// getState and isEnabled in agreement.
		shadowOf(adapter).setState(on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF);
		shadowOf(adapter).setEnabled(on);
	}

	private void send(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(getMainLooper()).idle();
	}

	private void call(int state) {
		// The phone-state broadcast is sent without extras, so the call state is only available
		// from the telephony shadow set here.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
		send(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
	}

	@Test
	public void callTurnsBluetoothOnWhileRingingAndOffHookAndOffWhenIdle() {
		bluetooth(false);
		call(TelephonyManager.CALL_STATE_RINGING);
		// Bluetooth was off when the ring began, so false is saved under bluetoothstate, and the
		// idle step below turns it off again.
		assertFalse(prefs.getBoolean("bluetoothstate", true));
		assertTrue(adapter.isEnabled());
		bluetooth(false);
		call(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(adapter.isEnabled());
		call(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(adapter.isEnabled());
	}

	@Test
	public void callEndKeepsBluetoothOnIfItWasOnBeforeOrADeviceStaysConnectedAndServiceOffDoesNothing() {
		bluetooth(true);
		call(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(prefs.getBoolean("bluetoothstate", false));
		call(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(adapter.isEnabled());

		// With the saved state false, one device counted under connecteddevices and
		// persistentconnection on, the end of the call still leaves Bluetooth on.
		prefs.edit().putBoolean("bluetoothstate", false).putBoolean("persistentconnection", true)
				.putInt("connecteddevices", 1).commit();
		call(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(adapter.isEnabled());

		// With the service setting off, a ring leaves a disabled adapter disabled.
		prefs.edit().putBoolean("service", false).commit();
		bluetooth(false);
		call(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(adapter.isEnabled());
	}

	@Test
	public void chargerTurnsBluetoothOnWhenPluggedAndOffWhenUnplugged() {
		bluetooth(false);
		send(Intent.ACTION_POWER_CONNECTED);
		assertTrue(adapter.isEnabled());
		send(Intent.ACTION_POWER_DISCONNECTED);
		assertFalse(adapter.isEnabled());
	}

	@Test
	public void unpluggingKeepsBluetoothOnInACallIfItWasOnBeforeOrADeviceStaysConnected() {
		bluetooth(true);
		// Three cases keep Bluetooth on when the charger is unplugged: a call is off-hook, the
		// state saved earlier was on, or persistentconnection is on with one connected device.
		call(TelephonyManager.CALL_STATE_OFFHOOK);
		send(Intent.ACTION_POWER_DISCONNECTED);
		assertTrue(adapter.isEnabled());

		call(TelephonyManager.CALL_STATE_IDLE);
		bluetooth(true);
		prefs.edit().putBoolean("bluetoothstate", true).commit();
		send(Intent.ACTION_POWER_DISCONNECTED);
		assertTrue(adapter.isEnabled());

		prefs.edit().putBoolean("bluetoothstate", false).putBoolean("persistentconnection", true)
				.putInt("connecteddevices", 1).commit();
		send(Intent.ACTION_POWER_DISCONNECTED);
		assertTrue(adapter.isEnabled());
	}

	@Test
	public void chargerDoesNothingWithServiceOrChargingOff() {
		bluetooth(false);
		// Turning off either the charging setting or the service setting is enough for the charger
		// to be ignored.
		prefs.edit().putBoolean("charging", false).commit();
		send(Intent.ACTION_POWER_CONNECTED);
		assertFalse(adapter.isEnabled());
		prefs.edit().putBoolean("charging", true).putBoolean("service", false).commit();
		send(Intent.ACTION_POWER_CONNECTED);
		assertFalse(adapter.isEnabled());
	}

	@Test
	public void connectedDevicesAreCountedAndResetWhenBluetoothTurnsOff() {
		send(BluetoothDevice.ACTION_ACL_CONNECTED);
		send(BluetoothDevice.ACTION_ACL_CONNECTED);
		// The ACL broadcasts carry no device, so only the count changes: two connects and one
		// disconnect leave 1. The -1 default below proves that a 0 was actually stored when the
		// adapter went off.
		send(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		assertEquals(1, prefs.getInt("connecteddevices", 0));
		bluetooth(false);
		send(BluetoothAdapter.ACTION_STATE_CHANGED);
		assertEquals(0, prefs.getInt("connecteddevices", -1));
	}

	/** Robolectric's widget manager leaves out the update by provider that the widget sends. */
	@Implements(AppWidgetManager.class)
	public static class ShadowWidgetManager extends ShadowAppWidgetManager {
		/**
		 * Routes an update by ComponentName to the id-based overload for every widget id of that
		 * provider, so getViewFor sees the views the widget sends.
		 */
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()).getAppWidgetIds(provider),
					views);
		}
	}

	/**
	 * The replacement widget shadow is loaded for this test only.
	 */
	@Test
	@Config(shadows = ShadowWidgetManager.class)
	public void widgetTapTurnsServiceOverShowsItsIconAndUpdatesTheStatusNotification() {
		prefs.edit().putBoolean("service", false).putBoolean("notificationbaricon", true).commit();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// createWidget inflates the bluetooth layout and runs the provider's update; with the
		// service off, the button image is not yet R.drawable.icon.
		int id = widgets.createWidget(ButtonWidget.class, R.layout.bluetooth);
		assertFalse(prefs.getBoolean("service", true));
		ImageView icon = (ImageView) widgets.getViewFor(id).findViewById(R.id.imageButton1);
		// getCreatedFromResId tells which drawable resource the image came from, so the icon's
		// change after the tap can be checked.
		assertNotEquals(R.drawable.icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
		icon.performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(prefs.getBoolean("service", false));
		assertEquals(R.drawable.icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
	}
}
