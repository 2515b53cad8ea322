/*
 * Base for code that reacts to BillingHelper's purchase callbacks on behalf of an activity,
 * without the static observer set keeping that activity alive.
 */
package tiny.lib.billing.helper;

import android.app.Activity;

import java.lang.ref.WeakReference;

import tiny.lib.billing.BillingHelper;

/**
 * Hears purchase state changes while registered with BillingHelper. The activity it was made for
 * is held weakly; once it is gone, getBuyPageBaseActivity returns null.
 */
public abstract class AbstractBillingObserver {
    private final WeakReference<Activity> activity;

    public AbstractBillingObserver(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }

    public Activity getBuyPageBaseActivity() {
        // Null once the activity has been collected, so callers must check the result before using
        // it.
        return activity.get();
    }

    /**
     * success is true only when the item is now purchased.
     */
    public abstract void onPurchaseStateChanged(String productId, BillingHelper.PurchaseState purchaseState, boolean success);
}
