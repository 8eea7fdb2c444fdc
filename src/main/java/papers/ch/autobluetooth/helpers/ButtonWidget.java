/*
 * Home-screen widget with one image button tied to the "service" preference. System updates redraw
 * the button to match the stored value. Taps arrive as action-less broadcasts, which flip the
 * value, redraw the button and refresh the notification. The icon is in color when the service is
 * on and grayscale when it is off. updateWidget fills the static prefs field that the tap path
 * then passes on.
 */
package papers.ch.autobluetooth.helpers;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import papers.ch.autobluetooth.R;

public class ButtonWidget extends AppWidgetProvider {
	public static String configureAction = "ConfigureWidget";
	public static String actionReceiverAction = "ActionReceiverWidget";
	public static SharedPreferences prefs;

	/**
	 * Returns a grayscale copy of a drawable, which must be a BitmapDrawable, drawn through a
	 * zero-saturation color matrix onto a new bitmap of the same size.
	 */
	protected static Bitmap grayscaleBitmap(Context ctx, int picture) {
		Bitmap original = ((BitmapDrawable) ctx.getResources().getDrawable(picture)).getBitmap();
		Bitmap bwBitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bwBitmap);
		Paint paint = new Paint();
		float saturation = 0f;
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(saturation);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		paint.setColorFilter(f);

		c.drawBitmap(original, 0, 0, paint);

		BitmapDrawable bitmd = new BitmapDrawable(ctx.getResources(), bwBitmap);
		return bitmd.getBitmap();
	}

	public static void updateWidget(Context ctx, boolean toggle) {
		prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		RemoteViews updateViews;
		ComponentName thisWidget;
		updateViews = new RemoteViews(ctx.getPackageName(), R.layout.bluetooth);
		thisWidget = new ComponentName(ctx, ButtonWidget.class);
		// Set image content: a tap turns the service over, an update shows it as it is
		if (prefs.getBoolean("service", true) == toggle) {
			Bitmap bm = grayscaleBitmap(ctx, R.drawable.icon);
			updateViews.setImageViewBitmap(R.id.imageButton1, bm);
			final SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.putBoolean("service", false);
			prefsEditor.commit();
		} else {
			updateViews.setImageViewResource(R.id.imageButton1, R.drawable.icon);
			final SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.putBoolean("service", true);
			prefsEditor.commit();
		}
		// The click intent names this provider but has no action, which is how onReceive tells a
		// tap from a system broadcast.
		Intent defineIntent = new Intent(ctx, ButtonWidget.class);
		PendingIntent pendingIntentA = PendingIntent.getBroadcast(ctx, 0, defineIntent, 0);
		updateViews.setOnClickPendingIntent(R.id.imageButton1, pendingIntentA);

		// Instruct the widget manager to update the widget
		AppWidgetManager.getInstance(ctx).updateAppWidget(thisWidget, updateViews);
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		// Deletion goes straight to onDeleted for that one id and skips super.onReceive.
		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(intent.getAction())) {
			final int appWidgetId = intent.getExtras().getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				this.onDeleted(ctx, new int[] {appWidgetId});
			}
		} else {
			if (intent.getAction() == null) {
				// updateWidget must run first: it sets the static prefs and writes the new
				// "service" value that the notification then reads.
				updateWidget(ctx, true);
				NotificationHelper.updateNotification(ctx, prefs);
			}
			super.onReceive(ctx, intent);
		}
	}

	@Override
	public void onUpdate(Context ctx, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		updateWidget(ctx, false);
	}
}
