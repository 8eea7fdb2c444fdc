package papers.ch.autobluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * 
 * This Receiver counts how many devices are connected to the phone at the
 * moment. This is needed with the checkbox switches bluetooth automatically off
 * after it was connected once.
 * 
 * This will increase and decrease the connecteddevices key in the preferences
 */
public class BluetoothStateBroadcastReceiver extends BroadcastReceiver {

	/** Preferences */
	public static SharedPreferences preferences;

	@Override
	public void onReceive(Context context, Intent intent) {

		/** Load preferences */
		preferences = PreferenceManager.getDefaultSharedPreferences(context);

		/** Get action and device from intent */
		String action = intent.getAction();
		BluetoothDevice device = intent
				.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

		/** Compare the action with our defined action */
		if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {

			/** Set edit mark */
			SharedPreferences.Editor editor = preferences.edit();

			/** Get connected device count from preferences */
			int connecteddevices = preferences.getInt("connecteddevices", 0);

			/** Increase the counter */
			connecteddevices = connecteddevices + 1;

			/** Update preferences */
			editor.putInt("connecteddevices", connecteddevices);
			editor.commit();

			/** Logging */
			Log.i("Auto Bluetooth", "Connected devices "
					+ preferences.getInt("connecteddevices", 0));

		} else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {

			/** Set edit mark */
			SharedPreferences.Editor editor = preferences.edit();

			/** Get connected device count from preferences */
			int connecteddevices = preferences.getInt("connecteddevices", 0);

			/** Decrease the counter */
			connecteddevices = connecteddevices - 1;

			/** Update preferences */
			editor.putInt("connecteddevices", connecteddevices);
			editor.commit();

			/** Logging */
			Log.i("Auto Bluetooth", "Connected devices "
					+ preferences.getInt("connecteddevices", 0));

		} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {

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

			/** Check bluetooth state */
			if (btAdapter.getState() == BluetoothAdapter.STATE_OFF) {

				/** Set edit mark */
				SharedPreferences.Editor editor = preferences.edit();

				/** Reset device counter */
				editor.putInt("connecteddevices", 0);
				editor.commit();

				/** Logging */
				Log.i("Auto Bluetooth", "Connected devices reset");
			}
		}

	}

}
