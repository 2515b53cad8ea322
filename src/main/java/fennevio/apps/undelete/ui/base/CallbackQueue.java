/*
 * Holds one-shot actions that wait for the purchase state to change, and runs them when it does.
 * The static initializer builds the single INSTANCE and subscribes it to change events for
 * UndeletePrefs.INSTANCE.purchaseStateAction, so onKeyChanged fires for that key. ItemFullHandler
 * adds actions to pending directly, just before it starts a purchase.
 */
package fennevio.apps.undelete.ui.base;

import a.d_2;
import a.VoidResult;
import a.c.a.Checks;
import a.e.a.a.Logger;
import a.e.a.a.LoggerFactory;

import fennevio.apps.undelete.util.UndeletePrefs;

import tiny.lib.log.Log;
import tiny.lib.misc.payload.Events;
import tiny.lib.misc.payload.KeyChangeListener;

import java.util.HashSet;
import java.util.Iterator;

public final class CallbackQueue implements KeyChangeListener
{
    public static final Logger LOG;
    public static final CallbackQueue INSTANCE;
    /**
     * Being a set, the same action added twice runs only once, and the order in which actions run
     * is not defined.
     */
    final HashSet<d_2<? extends a.aa>> pending;
    
    // Runs every queued action once the purchase state changes, then empties the queue.
    @Override
    public final void onKeyChanged(final String key) {
        // Any other key is ignored and leaves the queue untouched.
        if (Checks.areEqual(key, (Object)UndeletePrefs.INSTANCE.purchaseStateAction)) {
            final Iterator<d_2<? extends a.aa>> iterator = this.pending.iterator();
            while (iterator.hasNext()) {
                final d_2<? extends a.aa> action = iterator.next();
                try {
                    action.a();
                }
                catch (Exception ex) {
                    // A failing action is logged, and the loop goes on to the remaining actions.
                    Log.error("safeCall", (Throwable)ex, new Object[0]);
                }
            }
            // The queue is cleared only after the loop, so each queued action runs once per
            // change.
            this.pending.clear();
        }
    }
    
    static {
        LOG = LoggerFactory.getLogger(CallbackQueue.class);
        Events.get().subscribe((KeyChangeListener)(INSTANCE = new CallbackQueue()), UndeletePrefs.INSTANCE.purchaseStateAction);
    }
    
    CallbackQueue() {
        this.pending = new HashSet<d_2<? extends a.aa>>();
    }
}
