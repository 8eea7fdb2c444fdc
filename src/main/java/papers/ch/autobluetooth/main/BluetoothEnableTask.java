/*
 * Turns on the device's default Bluetooth adapter when run, and logs an error instead of throwing
 * if that fails.
 */
package papers.ch.autobluetooth.main;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

class BluetoothEnableTask implements Runnable {
	final MainActivity activity;

	BluetoothEnableTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// getDefaultAdapter returns null on hardware without Bluetooth, so the resulting exception
		// is caught and logged here rather than reaching the caller.
		try {
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			mBluetoothAdapter.enable();
		} catch (Exception e) {
			Log.e("Auto Bluetooth", "Bluetooth device not found");
		}
	}

}
