/*
 * Positive-button handler of the unlock dialog. It queues the given action in CallbackQueue before
 * starting the R.string.managedItemFull purchase, so the action runs when the purchase state key
 * next changes.
 */
package fennevio.apps.undelete.ui.base;

import a.a_2;
import a.d_2;
import a.VoidResult;
import a.c.a.Lambda;

import android.content.DialogInterface;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.util.UndeletePrefs;

final class ItemFullHandler extends Lambda<DialogInterface, a.aa>  implements a_2<DialogInterface, a.aa>
{
    final d_2 callback;
    
    @Override
    public final a.aa a(final DialogInterface o) {
        CallbackQueue.INSTANCE.pending.add((d_2<? extends a.aa>)this.callback);
        UndeletePrefs.INSTANCE.purchase(R.string.managedItemFull);
        return a.aa.b;
    }
    
    ItemFullHandler(final d_2 callback) {
        this.callback = callback;
    }
}
