/*
 * Passes the component class to Intents.create and sets the given action on the returned Intent; a
 * null action leaves the action unset.
 */
package tiny.lib.support;

import android.content.Context;
import android.content.Intent;

import tiny.lib.misc.payload.Intents;

public final class IntentFactory {
    public static final <T extends Context> Intent createActionIntent(
            final Class<T> componentClass, final String action) {
        return Intents.create(componentClass).setAction(action);
    }
}
