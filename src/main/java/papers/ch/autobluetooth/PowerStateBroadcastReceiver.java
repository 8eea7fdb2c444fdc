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
 * This Receiver handles stops/starts the bluetooth when the phone gets plugged
 * to a charger (listener on charging state of the phone)
 * 
 * 
 */
public class PowerStateBroadcastReceiver extends BroadcastReceiver {

	/** Preferences */
	public static SharedPreferences preferences;

	@Override
	public void onReceive(Context context, Intent intent) {
		/** Load preferences */
		preferences = PreferenceManager.getDefaultSharedPreferences(context);

		/** Check if autobluetooth is running */
		if (preferences.getBoolean("service", true)
				&& preferences.getBoolean("charging", true)) {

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

			/** Check if the phone is charging or not */
			if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {

				/** Enable bluetooth adapter */
				try {
					btAdapter.enable();
				} catch (Exception e) {
					/** Bluetooth not supported */
					Log.e("Auto Bluetooth", "Bluetooth device not found");
				}

				/** Logging */
				Log.i("Auto Bluetooth", "POWER_CONNECTED");
			}
			if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {

				/** Check if device is in call */
				if (telephony.getCallState() != TelephonyManager.CALL_STATE_OFFHOOK) {

					/** Stop bluetooth unless one of the checks below says otherwise */
					boolean stopbluetooth = true;

					/**
					 * Check if bluetooth was already enabled before but not
					 * enabled for auto bluetooth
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

						/** Disable bluetooth adapter */
						try {
							btAdapter.disable();
						} catch (Exception e) {
							/** Bluetooth not supported */
							Log.e("Auto Bluetooth", "Bluetooth device not found");
						}
					}

					/** Logging */
					Log.i("Auto Bluetooth", "POWER_DISCONNECTED");
				}
			}
		}

	}

}
