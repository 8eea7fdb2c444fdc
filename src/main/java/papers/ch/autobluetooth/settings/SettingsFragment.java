/*
 * Loads the preference screen in the user's language, using preferences_50 on Lollipop and newer
 * and preferences otherwise.
 */
package papers.ch.autobluetooth.settings;

import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import papers.ch.autobluetooth.R;
import papers.ch.autobluetooth.main.LocaleHelper;

public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle bundle) {
        // Applied before super.onCreate so preference titles resolve in the chosen locale.
        LocaleHelper.applyLocale(getActivity());
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addPreferencesFromResource(R.xml.preferences_50);
            return;
        }
        addPreferencesFromResource(R.xml.preferences);
    }
}
