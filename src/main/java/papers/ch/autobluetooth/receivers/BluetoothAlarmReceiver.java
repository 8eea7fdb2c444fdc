package papers.ch.autobluetooth.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import papers.ch.autobluetooth.R;

/**
 * 
 * Donate reminder: the alarms set 1, 2 and 3 months after the first start of
 * the free build post a notification that opens the donate version's market page
 */
public class BluetoothAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context ctx, Intent intent) {
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(ctx.getString(R.string.app_market_app_donate)));
		NotificationManager n = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 1 keeps the reminder apart from the status notification, which the tests read under
		// id 0. Each later alarm replaces the reminder rather than adding another.
		n.notify(1,
				new NotificationCompat.Builder(ctx).setContentTitle(ctx.getString(R.string.app_name))
						.setContentText(ctx.getString(R.string.dialog_title)).setSmallIcon(R.drawable.icon)
						.setWhen(System.currentTimeMillis()).setTicker(ctx.getString(R.string.dialog_title))
						.setContentIntent(PendingIntent.getActivity(ctx, 0, market, PendingIntent.FLAG_CANCEL_CURRENT))
						.build());
	}
}
