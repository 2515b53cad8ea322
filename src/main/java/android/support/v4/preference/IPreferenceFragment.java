/*
 * Lets shared preference code look up preferences, strings and the manager without knowing which
 * fragment class holds them.
 */
package android.support.v4.preference;

import android.preference.Preference;
import android.preference.PreferenceManager;

/**
 * A support-library fragment that holds preferences, as the preference injector and binder see it.
 */
public interface IPreferenceFragment {
    Preference findPreference(CharSequence key);

    String getString(int resId);

    PreferenceManager getPreferenceManager();
}
