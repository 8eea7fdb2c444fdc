package papers.ch.autobluetooth;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 
 * Handles Notificationbar informations and events
 * 
 * 
 */
public class Notificationbar {

	/**
	 * Handles Notificationbar Show Icon and hide
	 * 
	 * @param context
	 * @param preferences
	 */
	public static void handleNotificationBar(Context context,
			SharedPreferences preferences) {

		/** Check preferences */
		if (preferences.getBoolean("service", false)
				&& preferences.getBoolean("notificationbaricon", false)) {
			
			/** Notification manager */
			NotificationManager mManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			/** Notification */
			Notification notification = new Notification(
					R.drawable.notificationicon, context
							.getString(R.string.notification_description),
					System.currentTimeMillis());

			/** Ongoing event */
			notification.flags |= Notification.FLAG_ONGOING_EVENT;

			/** Not clearable */
			notification.flags |= Notification.FLAG_NO_CLEAR;

			/** Intent for notification */
			Intent initialscreen = new Intent(context, First.class);

			/** Get pending intent */
			PendingIntent pending = PendingIntent.getActivity(context, 0,
					initialscreen, Intent.FLAG_ACTIVITY_NEW_TASK);

			/** Set onTap event pending intent */
			notification.setLatestEventInfo(context, context
					.getString(R.string.app_name), context
					.getString(R.string.notification_description), pending);

			/** Notify */
			mManager.notify(0, notification);

		} else {
			
			/** Notification manager */
			NotificationManager mManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			/** Cancel all notifications */
			mManager.cancelAll();
		}
	}
}
