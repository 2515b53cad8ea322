/*
 * Lazily finds the Preference for a property in either a preference fragment or a
 * PreferenceActivity and caches it in this instance. The key string comes from the string resource
 * named "R.string." plus name.a(); Injector.lookupId resolves it and AppContext.instance reads it.
 * The owner is then registered as the change listener when it implements that interface.
 */
package tiny.lib.misc.app.inject;

import a.v;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.support.v4.preference.IPreferenceFragment;

import tiny.lib.dialog.AppContext;

public final class PreferenceBinder implements a.d.j {

    public static final a.e.a.a.c kotlinClass = a.e.a.a.a_2.a(PreferenceBinder.class);

    /**
     * Always null, so the resource name is always built from the property.
     */
    private final String resourceName = null;
    /**
     * With these constant values, the change listener is attached when possible and the
     * click-listener branch never runs.
     */
    private final boolean hasChangeListener = true;
    private final boolean hasClickListener = false;

    /**
     * Cached preference, looked up on first access
     */
    private Preference preference = null;

    /** Binds resource to given property. */
    @Override
    public Object a(Object owner, v name) {

        // Only a non-null preference stays cached, so a miss, or an owner of another type, repeats
        // the lookup on the next call.
        if (preference == null) {
            Object bindTarget = owner;
            if (bindTarget instanceof IPreferenceFragment) {
                IPreferenceFragment fragment = (IPreferenceFragment) bindTarget;
                preference = fragment.findPreference(AppContext.instance.getString(
                        Injector.lookupId(resourceName != null ? resourceName :
                                "R.string." + name.a())));
            } else if (bindTarget instanceof PreferenceActivity) {
                PreferenceActivity activity = (PreferenceActivity) bindTarget;
                preference = activity.findPreference(AppContext.instance.getString(
                        Injector.lookupId(resourceName != null ? resourceName :
                                "R.string." + name.a())));
            }

            if (hasChangeListener) {
                if (owner instanceof OnPreferenceChangeListener) {
                    if (preference != null) {
                        preference.setOnPreferenceChangeListener((OnPreferenceChangeListener) owner);
                    }
                }
            }

            if (hasClickListener) {
                if (owner instanceof OnPreferenceClickListener) {
                    if (preference != null) {
                        preference.setOnPreferenceClickListener((OnPreferenceClickListener) owner);
                    }
                }
            }
        }

        Preference result = preference;
        if (result == null) {
            a.c.a.d.a();
        }
        return result;
    }
}
