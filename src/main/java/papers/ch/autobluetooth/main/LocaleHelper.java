/*
 * Picks the app language and pushes it into both the JVM default locale and the context's
 * resources.
 */
package papers.ch.autobluetooth.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {

	public static void applyLocale(Context ctx) {

		final SharedPreferences sprefs = PreferenceManager.getDefaultSharedPreferences(ctx);

		// The device language is recorded only the first time, and "defaultlocale" keeps that
		// value afterwards.
		if (sprefs.getString("defaultlocale", "").equals("")) {
			SharedPreferences.Editor editor = sprefs.edit();
			editor.putString("defaultlocale", Locale.getDefault().getLanguage());
			editor.commit();
		}
		// Example: an empty "locale" with a stored default of "de" gives "de", while a "locale" of
		// "fr" gives "fr".
		String langToLoad = (sprefs.getString("locale", "").equals("")) ? sprefs.getString(
				"defaultlocale", "") : sprefs.getString("locale", "");

		Locale locale = new Locale(langToLoad);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		ctx.getResources().updateConfiguration(config, ctx.getResources().getDisplayMetrics());
	}

}
