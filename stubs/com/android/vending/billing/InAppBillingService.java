// Stand-in for the store's in-app billing service: it answers unpaid for every item. Only a test's own
// call sets an item paid: InAppBillingService.setPurchased("<product id>", true), after which the store
// announces the new state (on the main looper) as it would after a purchase.
package com.android.vending.billing;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class InAppBillingService {
    /** Hears the store's purchase state notices. */
    public interface Listener {
        void onPurchaseStateChanged(String productId, boolean purchased);
    }

    private static final Set<String> purchased = Collections.synchronizedSet(new HashSet<String>());
    private static volatile Listener listener;

    private InAppBillingService() {
    }

    public static boolean isBillingSupported() {
        return true;
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    public static boolean isPurchased(String productId) {
        return purchased.contains(productId);
    }

    /** The buy page: nobody pays here, so the answer is the item's current state. */
    public static void requestPurchase(String productId) {
        announce(productId);
    }

    /** For tests only: sets an item paid (or unpaid again) and announces it. */
    public static void setPurchased(String productId, boolean paid) {
        if (paid) {
            purchased.add(productId);
        } else {
            purchased.remove(productId);
        }
        announce(productId);
    }

    private static void announce(final String productId) {
        final boolean paid = isPurchased(productId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Listener l = listener;
                if (l != null) {
                    l.onPurchaseStateChanged(productId, paid);
                }
            }
        });
    }
}
