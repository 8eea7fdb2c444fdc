package papers.ch.autobluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 
 * This Receiver handles stops/starts the bluetooth - phone event listener. It
 * will automatically switch on bluetooth in case his state was enabled before,
 * it has started a phone call or did not receive a phone call.
 * 
 * 
 */
public class PhoneStateBroadcastReceiver extends BroadcastReceiver {

	/** Preferences */
	public static SharedPreferences preferences;

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.e("Auto Bluetooth", "test");

		/** Load preferences */
		preferences = PreferenceManager.getDefaultSharedPreferences(context);

		/** Check if autobluetooth is running */
		if (preferences.getBoolean("service", true)) {

			/** Get telephony manager */
			TelephonyManager telephony = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			/** Prepare adapter */
			BluetoothAdapter btAdapter = null;

			/** Check for non existent bluetooth device */
			try {

				/** Get default bluetooth adapter */
				btAdapter = BluetoothAdapter.getDefaultAdapter();

			} catch (Exception e) {
				/** Bluetooth not supported */
				Log.e("Auto Bluetooth", "Bluetooth device not found");
			}

			/** Check phone state and stop bluetooth when not in call stop bluetooth */
			if (telephony.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
				Log.e("Auto Bluetooth", "oldbluetoothstate "
						+ preferences.getBoolean("oldbluetoothstate", false));
				Log.e("Auto Bluetooth", "bluetoothstate "
						+ preferences.getBoolean("bluetoothstate", false));
				Log.e("Auto Bluetooth", "persistentconnection "
						+ preferences.getBoolean("persistentconnection", false));

				/** Stop bluetooth unless one of the checks below says otherwise */
				boolean stopbluetooth = true;

				/**
				 * Check if bluetooth was already enabled before but not enabled
				 * for auto bluetooth
				 */
				if (preferences.getBoolean("oldbluetoothstate", false) == false
						&& preferences.getBoolean("bluetoothstate", false) == true) {

					/** Do not stop bluetooth */
					stopbluetooth = false;
				}

				/** Check persistent connection */
				if (preferences.getBoolean("persistentconnection", false) == true
						&& preferences.getInt("connecteddevices", 0) > 0) {

					/** At least 1 device is connected, do not disable bluetooth */
					stopbluetooth = false;
				}

				/** Check if bluetooth should be disabled */
				if (stopbluetooth == true) {

					/** Stop bluetooth adapter */
					try {
						btAdapter.disable();
					} catch (Exception e) {
						/** Bluetooth not supported */
						Log.e("Auto Bluetooth", "Bluetooth device not found");
					}
				}

				/** Logging */
				Log.i("Auto Bluetooth", "IDLE");

			} else if (telephony.getCallState() == TelephonyManager.CALL_STATE_RINGING) {

				/** Start bluetooth when phone is ringing */
				try {
					Log.e("Auto Bluetooth", "State: " + btAdapter.getState());

					/** Check if device is on or off */
					if (btAdapter.getState() == BluetoothAdapter.STATE_ON) {

						/** Set edit mark */
						SharedPreferences.Editor editor = preferences.edit();

						/** Bluetooth state was enabled */
						editor.putBoolean("bluetoothstate", true);
						editor.commit();

						/** Logging */
						Log.i("Auto Bluetooth", "Set bluetoothstate to true");
					} else {

						/** Set edit mark */
						SharedPreferences.Editor editor = preferences.edit();

						/** Bluetooth was not enabled right now */
						editor.putBoolean("bluetoothstate", false);
						editor.commit();

						/** Logging */
						Log.i("Auto Bluetooth", "Set bluetoothstate to false");

						/** Enable bluetooth */
						btAdapter.enable();
					}
				} catch (Exception e1) {
					/** Bluetooth not supported */
					Log.e("Auto Bluetooth", "Bluetooth device not found");
				}
				/** Logging */
				Log.i("Auto Bluetooth", "RINGING");
			} else if (telephony.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {

				/** Set edit mark */
				SharedPreferences.Editor editor = preferences.edit();

				/** Remember that a call is active */
				editor.putBoolean("incallstate", true);
				editor.commit();

				/** Enable bluetooth */
				try {
					btAdapter.enable();
				} catch (Exception e) {
					/** Bluetooth not supported */
					Log.e("Auto Bluetooth", "Bluetooth device not found");
				}
				/** Logging */
				Log.i("Auto Bluetooth", "OFFHOOK");
			}
		}

	}

}
