package fennevio.apps.undelete.util;

import android.app.Activity;

import tiny.lib.ads.AdsManager;
import tiny.lib.billing.BillingHelper;
import tiny.lib.billing.helper.AbstractBillingObserver;
import tiny.lib.misc.payload.Events;

/**
 * Reacts to any purchase state change, successful or not, by announcing it and refreshing ads.
 */
public final class PurchaseObserver extends AbstractBillingObserver {

    public PurchaseObserver(Activity activity) {
        super(activity);
    }

    @Override
    public final void onPurchaseStateChanged(String productId, BillingHelper.PurchaseState purchaseState, boolean success) {
        // The event carries the product id under purchaseStateAction.
        Events.fire(UndeletePrefs.INSTANCE.purchaseStateAction, productId);
        AdsManager.refresh();
        AdsManager.reload();
    }
}
