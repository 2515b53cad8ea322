/*
 * Builds explicit intents for component classes from the AppContextHolder context, so callers need
 * not hold a context of their own.
 */
package tiny.lib.misc.payload;

import android.content.Context;
import android.content.Intent;

import tiny.lib.misc.context.AppContextHolder;

public final class Intents {
    private Intents() {
    }

    /**
     * An explicit intent for the component class, made with the application context.
     */
    public static Intent create(Class<? extends Context> component) {
        return new Intent(AppContextHolder.getContext(), component);
    }
}
