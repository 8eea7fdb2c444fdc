package papers.ch.autobluetooth;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import papers.ch.autobluetooth.helpers.NotificationHelper;

/**
 * 
 * ButtonWidget to set autobluetooth state
 * 
 * 
 */
public class ButtonWidget extends AppWidgetProvider {

	/** Shareable preferences */
	public static SharedPreferences preferences;

	/**
	 * Redraws the button without changing the stored state; with toggle false, updateWidget keeps
	 * whatever "service" already holds.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		/** Update widget button image */
		updateWidget(context, false);
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		/** Get extras from intent */
		String action = intent.getAction();

		/** Delete Widget */
		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
			// A delete broadcast without the id extra falls back to INVALID_APPWIDGET_ID and is
			// ignored below.
			final int appWidgetId = intent.getExtras().getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				this.onDeleted(context, new int[] { appWidgetId });
			}
		} else {
			/** A tap on the widget button */
			if (action == null) {
				/** Update widget button image */
				updateWidget(context, true);

				/** Change status bar icon */
				NotificationHelper.updateNotification(context, preferences);
			}

			// Passes the standard widget broadcasts on to the base class, which in turn calls
			// onUpdate.
			super.onReceive(context, intent);
		}
	}

	/**
	 * Update widget button image
	 * 
	 * @param context
	 * @param toggle turn autobluetooth over on a tap, keep its state on an update
	 */
	public static void updateWidget(Context context, boolean toggle) {

		/** Load shared preferences */
		preferences = PreferenceManager.getDefaultSharedPreferences(context);

		/** New remote view for updating widget button */
		RemoteViews updateViews = new RemoteViews(context.getPackageName(),
				R.layout.bluetoothoff);

		/** Check if autobluetooth is running (to turn over) or stopped (to keep) */
		if (preferences.getBoolean("service", true) == toggle) {

			/** Set widget button image */
			updateViews = new RemoteViews(context.getPackageName(),
					R.layout.bluetoothoff);

			/** Stop the autobluetooth service */
			SharedPreferences.Editor editor = preferences.edit();
			// Reached on a tap while the service is on, or on an update while it is off; both end
			// in off.
			editor.putBoolean("service", false);
			editor.commit();
		} else {

			/** Set widget button image */
			updateViews = new RemoteViews(context.getPackageName(),
					R.layout.bluetoothon);
			/** Start the autobluetooth service */
			SharedPreferences.Editor editor = preferences.edit();
			// Reached on a tap while the service is off, or on an update while it is on; both end
			// in on.
			editor.putBoolean("service", true);
			editor.commit();
		}

		/** Intent for widget */
		Intent active = new Intent(context, ButtonWidget.class);

		/** Handle intents onTap events */
		PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context,
				0, active, 0);

		/** Set onTap events on the widget button ID */
		updateViews.setOnClickPendingIntent(R.id.imageButton1,
				actionPendingIntent);

		/** Get app widget manager instance */
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

		/** Update widget with new remote view */
		ComponentName thisWidget = new ComponentName(context, ButtonWidget.class);
		// Applies to every placed instance of this widget at once. The click intent carries no
		// action, which is how onReceive recognises a tap.
		appWidgetManager.updateAppWidget(thisWidget, updateViews);
	}

}
