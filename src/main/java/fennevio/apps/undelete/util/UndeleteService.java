/*
 * Turns service intents into Events. An intent whose action is resumeScanAction or pauseScanAction
 * fires an event named by that action. Any other action, or a null intent, does nothing.
 */
package fennevio.apps.undelete.util;

import android.content.Intent;

import tiny.lib.misc.app.ExIntentService;
import tiny.lib.misc.payload.Events;

public final class UndeleteService extends ExIntentService {

    public static final UndeleteHelper helper = UndeleteHelper.create();

    /**
     * These action names are public and not final, so the values the checks compare against can be
     * changed at runtime.
     */
    public static String resumeScanAction = "ACTION_RESUME_SCAN_BACKGROUND";
    public static String pauseScanAction = "ACTION_PAUSE_SCAN";

    @Override
    protected final void onHandleIntent(final Intent intent) {
        final String action = (intent != null ? intent.getAction() : null);
        if (a.c.a.d.a(action, resumeScanAction)) {
            Events.fire(resumeScanAction);
        } else if (a.c.a.d.a(action, pauseScanAction)) {
            Events.fire(pauseScanAction);
        }
    }
}
