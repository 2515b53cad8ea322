/*
 * Shows a preference screen inside a support-library dialog fragment. onCreate creates the
 * PreferenceManager first, because the injector then inflates the XML through
 * addPreferencesFromResource, which needs that manager. onCreateView returns a bare ListView, and
 * onViewCreated binds the screen to it when any preferences were added. findPreference and
 * getPreferenceManager serve the IPreferenceFragment contract.
 */
package android.support.v4.preference;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import tiny.lib.misc.app.inject.PreferenceInjector;

/**
 * A DialogFragment that lists a preference screen. The screen is inflated in onCreate from the
 * XML its class's annotation names (through addPreferencesFromResource), so findPreference works
 * from onViewCreated on. Preferences bound to the fragment report their changes and clicks here.
 */
public class ExPreferenceDialogFragment extends DialogFragment implements IPreferenceFragment,
        Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    // Request codes from this one on are handed to preferences that start activities
    private static final int FIRST_REQUEST_CODE = 100;

    private PreferenceManager preferenceManager;
    private PreferenceScreen preferenceScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addPreferencesFromResource reads this field, so it has to be set before the injector
        // inflates the XML.
        preferenceManager = new PreferenceManager(getActivity(), FIRST_REQUEST_CODE);
        PreferenceInjector.injectPreferenceXml(this);
        // Runs after the XML is in, so any findPreference lookups it makes already see the
        // inflated screen.
        PreferenceInjector.injectPreferences(this, ExPreferenceDialogFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView list = new ListView(getActivity());
        // The id lets onViewCreated find the list again with findViewById.
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null when no resource was added, in which case the list stays empty.
        if (preferenceScreen != null) {
            preferenceScreen.bind((ListView) view.findViewById(android.R.id.list));
        }
    }

    /**
     * Adds the preferences of the XML resource to the screen, creating the screen the first time.
     */
    public void addPreferencesFromResource(int preferencesResId) {
        // Each call keeps the returned screen, so later calls and findPreference see every
        // resource added so far.
        preferenceScreen = preferenceManager.inflateFromResource(getActivity(), preferencesResId, preferenceScreen);
    }

    @Override
    public Preference findPreference(CharSequence key) {
        // Null before any resource was added, as well as for an unknown key.
        return preferenceScreen != null ? preferenceScreen.findPreference(key) : null;
    }

    @Override
    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // True accepts every new value, so the preference goes on to store it.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // False leaves the click to the preference's own default handling.
        return false;
    }
}
