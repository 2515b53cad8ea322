/*
 * Holds one static application context for the whole process. getString reads through it, so it
 * must come after TinyLib.init.
 */
package tiny.lib.misc.context;

import android.content.Context;

/**
 * The application context, set by TinyLib.init.
 */
public class AppContextHolder {
    public static Context context;

    /**
     * Protected so that the alias classes can extend it.
     */
    protected AppContextHolder() {
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }
}
