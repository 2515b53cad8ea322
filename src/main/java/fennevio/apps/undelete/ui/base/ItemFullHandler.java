package fennevio.apps.undelete.ui.base;

import a.Action;
import a.Function;
import a.VoidResult;
import a.c.a.Lambda;

import android.content.DialogInterface;

import fennevio.apps.undelete.StringResources;
import fennevio.apps.undelete.util.UndeletePrefs;

/**
 * Unlock-button handler: queues the waiting action, then starts the purchase.
 */
final class ItemFullHandler extends Lambda<DialogInterface, VoidResult>  implements Function<DialogInterface, VoidResult>
{
    final Action callback;
    
    @Override
    public final Object apply(final Object o) {
        // Queued before the purchase starts, so a state change raised during the purchase already
        // finds it.
        CallbackQueue.INSTANCE.pending.add((Action<? extends VoidResult>)this.callback);
        UndeletePrefs.INSTANCE.purchase(StringResources.managedItemFull);
        return VoidResult.INSTANCE;
    }
    
    ItemFullHandler(final Action callback) {
        this.callback = callback;
    }
}
