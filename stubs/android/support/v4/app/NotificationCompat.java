package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the support library's NotificationCompat: its Builder hands on to the framework's.
 */
public class NotificationCompat {

	public static class Builder {
		private final Notification.Builder builder;

		public Builder(Context context) {
			builder = new Notification.Builder(context);
		}

		/** Title. */
		public Builder setContentTitle(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		/** Text. */
		public Builder setContentText(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		/** Ticker. */
		public Builder setTicker(CharSequence ticker) {
			builder.setTicker(ticker);
			return this;
		}

		/** Small icon. */
		public Builder setSmallIcon(int icon) {
			builder.setSmallIcon(icon);
			return this;
		}

		public Builder setLargeIcon(Bitmap icon) {
			builder.setLargeIcon(icon);
			return this;
		}

		/** Ongoing, not clearable. */
		public Builder setOngoing(boolean ongoing) {
			builder.setOngoing(ongoing);
			return this;
		}

		public Builder setWhen(long when) {
			builder.setWhen(when);
			return this;
		}

		/** Content intent. */
		public Builder setContentIntent(PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		/** Builds. */
		public Notification build() {
			Notification notification = builder.build();
			// Unlike the support library, which sets only FLAG_ONGOING_EVENT for setOngoing(true),
			// this stub also adds FLAG_NO_CLEAR to every ongoing notification it builds.
			if ((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0) {
				notification.flags |= Notification.FLAG_NO_CLEAR;
			}
			return notification;
		}
	}
}
