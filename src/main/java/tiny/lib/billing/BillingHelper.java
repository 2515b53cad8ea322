/*
 * Keeps a static set of observers and one store listener that passes purchase changes on to them.
 * checkBillingSupported installs that listener, and requestPurchase calls it first, so observers
 * hear the result even if nothing checked support earlier. Product ids are read from string
 * resources through AppContext.INSTANCE.
 */
package tiny.lib.billing;

import com.android.vending.billing.InAppBillingService;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import tiny.lib.billing.helper.AbstractBillingObserver;
import tiny.lib.dialog.AppContext;

/**
 * In-app purchases of managed items through the store's billing service. Items are named by their
 * string resources, whose text is the product id.
 */
public final class BillingHelper {

    public enum PurchaseState {
        PURCHASED, CANCELED
    }

    /**
     * Insertion-ordered and free of duplicates: an observer registered twice is notified once, in
     * the order of its first registration.
     */
    private static final Set<AbstractBillingObserver> observers = new LinkedHashSet<AbstractBillingObserver>();

    private static final InAppBillingService.Listener storeListener = new InAppBillingService.Listener() {
        @Override
        public void onPurchaseStateChanged(String productId, boolean purchased) {
            // A copy, since an observer may register or unregister others while it is told.
            for (AbstractBillingObserver observer : new ArrayList<AbstractBillingObserver>(observers)) {
                // purchased drives both arguments, so observers get PURCHASED with true, or
                // CANCELED with false.
                observer.onPurchaseStateChanged(productId,
                        purchased ? PurchaseState.PURCHASED : PurchaseState.CANCELED, purchased);
            }
        }
    };

    private BillingHelper() {
    }

    public static void registerObserver(AbstractBillingObserver observer) {
        // Null is ignored, so the notify loop never meets a null observer.
        if (observer != null) {
            observers.add(observer);
        }
    }

    public static void unregisterObserver(AbstractBillingObserver observer) {
        observers.remove(observer);
    }

    /**
     * Connects to the store where billing is supported; the store then announces purchase state
     * changes to the registered observers.
     */
    public static void checkBillingSupported() {
        if (InAppBillingService.isBillingSupported()) {
            InAppBillingService.setListener(storeListener);
        }
    }

    /**
     * Asks the store directly; no observer or listener is involved.
     */
    public static boolean isPurchased(int productRes) {
        return InAppBillingService.isPurchased(AppContext.INSTANCE.getString(productRes));
    }

    /**
     * Opens the store's buy page for the item; the outcome reaches the observers.
     */
    public static void requestPurchase(int productRes) {
        checkBillingSupported();
        InAppBillingService.requestPurchase(AppContext.INSTANCE.getString(productRes));
    }
}
