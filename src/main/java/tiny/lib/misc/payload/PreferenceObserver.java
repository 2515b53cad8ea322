/*
 * Callback interface that is given only the key of the changed preference.
 */
package tiny.lib.misc.payload;

/**
 * Told when a preference has changed.
 */
public interface PreferenceObserver {
    void onPreferenceChanged(String key);
}
