package fennevio.apps.undelete.util;

import android.app.Activity;

import tiny.lib.ads.AdsManager;
import tiny.lib.billing.BillingHelper;
import tiny.lib.billing.helper.AbstractBillingObserver;
import tiny.lib.misc.payload.Events;

/**
 * Reacts to a purchase state change by refreshing ads, and announces it once the app is unlocked.
 */
public final class PurchaseObserver extends AbstractBillingObserver {

    public PurchaseObserver(Activity activity) {
        super(activity);
    }

    @Override
    public final void onPurchaseStateChanged(String productId, BillingHelper.PurchaseState purchaseState, boolean success) {
        // The event carries the product id under purchaseStateAction.
        // Queued paid actions run on it, so it is not fired for a cancelled or refused purchase.
        if (UndeletePrefs.INSTANCE.isUnlocked())
            Events.fire(UndeletePrefs.INSTANCE.purchaseStateAction, productId);
        AdsManager.refresh();
        AdsManager.reload();
    }
}
