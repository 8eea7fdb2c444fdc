package papers.ch.autobluetooth.settings;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.e.a_2;

import papers.ch.autobluetooth.R;
import papers.ch.autobluetooth.main.LocaleHelper;

public class SettingsFragment extends a_2 {
    @Override
    public void c(Bundle bundle) {
        LocaleHelper.applyLocale(b());
        super.c(bundle);
        if (Build.VERSION.SDK_INT >= 21) {
            a(R.xml.preferences_50);
            return;
        }
        a(R.xml.preferences);
    }
}
