/*
 * Stores the application context of the given context in the shared static holder that other
 * classes read.
 */
package tiny.lib.misc;

import android.content.Context;

import tiny.lib.misc.context.AppContextHolder;

/**
 * Library start: must run before anything reads the application context.
 */
public final class TinyLib {
    private TinyLib() {
    }

    public static void init(Context context) {
        // Only the application context is kept, so an activity passed in is not held for the life
        // of the process.
        AppContextHolder.context = context.getApplicationContext();
    }
}
