/*
 * Stores boolean settings in a private SharedPreferences file whose name the subclass supplies.
 * Each key is the text of a string resource and each default is a bool resource, both read through
 * the constructor's context on every call; puts go through apply.
 */
package tiny.lib.misc.payload;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A SettingsStore over the shared preferences named by getConfigFileName().
 */
public abstract class ConfigSource implements SettingsStore {
    private final Context context;

    public ConfigSource(Context context) {
        this.context = context;
    }

    public abstract String getConfigFileName();

    private SharedPreferences getPreferences() {
        return this.context.getSharedPreferences(getConfigFileName(), Context.MODE_PRIVATE);
    }

    @Override
    public boolean getBoolean(int keyResId, int defaultResId) {
        return getPreferences().getBoolean(this.context.getString(keyResId), this.context.getResources().getBoolean(defaultResId));
    }

    @Override
    public void putBoolean(int keyResId, boolean value) {
        getPreferences().edit().putBoolean(this.context.getString(keyResId), value).apply();
    }
}
