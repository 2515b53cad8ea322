/*
 * Opens the scan screen on a volume that can't be opened, waits for the scan's error dialog, and
 * then drives the purchase menu item while the test sets the purchase state through
 * InAppBillingService. It checks both what BillingHelper announces to a registered observer and
 * whether the menu item stays visible. The observer is unregistered and the full-version purchase
 * reset after each test, so no paid state reaches the next one.
 */
package fennevio.apps.undelete.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;

import com.android.vending.billing.InAppBillingService;

import fennevio.apps.undelete.Device;
import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.ui.ScanActivity;

import tiny.lib.billing.BillingHelper;
import tiny.lib.billing.helper.AbstractBillingObserver;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The scan screen's purchase item. Its volume can't be opened, so the scan the screen starts ends
 * with its error dialog, and the menu stays in use.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseObserverTest {
    private ScanActivity scan;

    @Before
    public void openScanScreen() throws Exception {
        Device.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class)
                .putExtra(ScanActivity.extraVolume, new StorageVolume("/dev/undelete-none", "/mnt/sdcard", "vfat"));
        scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        // Polls until the error dialog appears. Each round runs the main looper's queued work and
        // sleeps 10 ms so other threads can progress, and the test fails after 20 seconds of real
        // time.
        long end = System.currentTimeMillis() + 20000;
        while (ShadowAlertDialog.getLatestAlertDialog() == null) {
            if (System.currentTimeMillis() > end) {
                fail("the scan did not end");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @After
    public void unbuy() {
        BillingHelper.unregisterObserver(listener);
        // Resets the purchase by the full-version item's resource string, then runs the looper so
        // the work the change posts is done before the next test.
        InAppBillingService.setPurchased(RuntimeEnvironment.getApplication().getString(R.string.managedItemFull), false);
        ShadowLooper.idleMainLooper();
    }

    /** What the store announced, as BillingHelper hands it on. */
    private final StringBuilder announced = new StringBuilder();
    /**
     * Records each change as "productId STATE;", so a whole sequence of announcements can be
     * compared as one string.
     */
    private final AbstractBillingObserver listener = new AbstractBillingObserver(null) {
        @Override
        public void onPurchaseStateChanged(String productId, BillingHelper.PurchaseState state, boolean success) {
            announced.append(productId).append(' ').append(state).append(';');
        }
    };

    /**
     * Looked up in the options menu on each call, since the item's visibility changes as the
     * purchase does.
     */
    private MenuItem purchaseItem() {
        return shadowOf(scan).getOptionsMenu().findItem(R.id.menu_item_purchase);
    }

    @Test
    public void purchaseItemStartsThePurchaseAndGoesOncePaid() {
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        // The setup stopped at the first dialog; its title must be "Error", confirming that the
        // scan ended before the menu is used.
        assertEquals("Error", shadowOf(error).getTitle().toString());
        assertTrue(purchaseItem().isVisible());

        // Registered just before the click, so only this purchase's announcements are recorded.
        BillingHelper.registerObserver(listener);
        shadowOf(scan).clickMenuItem(R.id.menu_item_purchase);
        ShadowLooper.idleMainLooper();
        // The store answers unpaid.
        assertEquals("full_version CANCELED;", announced.toString());
        // A canceled purchase leaves the item visible.
        assertTrue(purchaseItem().isVisible());

        // No second click: marking the item purchased and running the looper is enough for the
        // screen to hide the purchase item.
        InAppBillingService.setPurchased(RuntimeEnvironment.getApplication().getString(R.string.managedItemFull), true);
        ShadowLooper.idleMainLooper();
        assertFalse(purchaseItem().isVisible());
    }
}
