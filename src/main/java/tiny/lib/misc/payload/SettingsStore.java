/*
 * Interface for boolean settings whose keys and defaults are Android resource ids; ConfigSource
 * implements it.
 */
package tiny.lib.misc.payload;

/**
 * Boolean settings keyed by string resources: the key is the text of keyResId.
 */
public interface SettingsStore {
    /**
     * The stored value, or the bool resource defaultResId when none is stored.
     */
    boolean getBoolean(int keyResId, int defaultResId);

    void putBoolean(int keyResId, boolean value);
}
