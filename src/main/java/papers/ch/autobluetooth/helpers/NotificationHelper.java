/*
 * Shows an ongoing notification with id 0 that opens MainActivity when both "service" and
 * "notificationbaricon" are true, and otherwise cancels every notification this app has posted.
 */
package papers.ch.autobluetooth.helpers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import papers.ch.autobluetooth.R;
import papers.ch.autobluetooth.main.MainActivity;

public class NotificationHelper {

	public static void updateNotification(Context ctx, SharedPreferences prefs) {

		// Both keys default to false here, so a "service" key that was never written counts as
		// off.
		if (prefs.getBoolean("service", false)
				&& prefs.getBoolean("notificationbaricon", false)) {
			NotificationManager n = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent resultIntent = new Intent(ctx, MainActivity.class);
			// Posting again with id 0 replaces the earlier notification instead of adding a second
			// one, and FLAG_CANCEL_CURRENT gives each post a fresh tap intent.
			n.notify(
					0,
					new NotificationCompat.Builder(ctx).setContentTitle(ctx.getString(R.string.app_name))
							.setContentText(ctx.getString(R.string.notification_description)).setSmallIcon(R.drawable.icon)
							.setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.icon))
							.setOngoing(true).setWhen(System.currentTimeMillis())
							.setTicker(ctx.getString(R.string.notification_description))
							.setContentIntent(PendingIntent.getActivity(ctx, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT))
							.build());

		} else {
			NotificationManager nMgr = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);
			nMgr.cancelAll();
		}
	}

}
