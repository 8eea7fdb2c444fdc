package papers.ch.autobluetooth;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * 
 * Language Switch
 * 
 * 
 */
public class LanguageSwitch {

	/**
	 * Switch Language
	 * 
	 * @param context
	 */
	public static void switchLanguage(Context context) {

		/** Preferences */
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);

		/** Getting language from preferences */
		String string = preferences.getString("defaultlocale", "");

		/** Check if defaultlocale key is empty */
		if (string.equals("")) {

			/** Set edit mark */
			SharedPreferences.Editor editor = preferences.edit();

			/** Get actual locale language */
			editor.putString("defaultlocale", Locale.getDefault().getLanguage());
			// Stores the device language once, before Locale.setDefault below changes it, so a
			// cleared "locale" falls back to the original language.
			editor.commit();
		}

		// The branch below always assigns lang. A non-empty "locale" wins; otherwise
		// "defaultlocale" is used. For example, locale "" and defaultlocale "de" give "de".
		String lang = null;

		/** Check if locale key is empty */
		if (preferences.getString("locale", "").equals("")) {

			/** Get value from defaultlocale */
			lang = preferences.getString("defaultlocale", "");
		} else {

			/** Get value from locale*/
			lang = preferences.getString("locale", "");
		}

		/** Load locale with right languag */
		Locale locale = new Locale(lang);

		/** Set default language to locale */
		Locale.setDefault(locale);

		/** Create new config with new locale */
		Configuration config = new Configuration();
		// A fresh Configuration is used, and only its locale is set here.
		config.locale = locale;

		/** Save new config */
		context.getResources().updateConfiguration(config,
				context.getResources().getDisplayMetrics());

	}
}
