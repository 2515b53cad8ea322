/*
 * Keeps the app's single shared settings object, which ConfigSource backs with preferences.xml. It
 * holds the sort key and order, the save folder, the size limit, the showNotDeleted flag and a
 * rootRequested flag bound to a preference resource. It also decides whether the app is unlocked,
 * by license or by a managed purchase, and keeps a PurchaseObserver registered with BillingHelper
 * for that. Finally, it hands out the FileObject comparator chosen by the current sort key and
 * order.
 */
package fennevio.apps.undelete.util;

import android.app.Activity;
import android.content.Context;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;

import java.util.Comparator;
import java.util.Map;

import tiny.lib.dialog.AppContext;
import tiny.lib.dialog.ValueBinderFactory;
import tiny.lib.billing.BillingHelper;
import tiny.lib.misc.app.ActivityStack;
import tiny.lib.misc.licensing.LicenseHelper;
import tiny.lib.misc.payload.ConfigSource;

public final class UndeletePrefs extends ConfigSource {

    public static final a.v[] rootRequestedProps = new a.v[] {new a.w("rootRequested")};

    public static final UndeletePrefs INSTANCE = new UndeletePrefs();

    private final int sizeSortKey = 1;

    public final a.d.k<? super UndeletePrefs, Boolean> rootRequestedCallback;

    /**
     * Index of the descending comparator in each pair; index 0 is the ascending one.
     */
    public final int descendingIndex = 1;

    /**
     * Key into sortComparators choosing the comparator pair; it must be 0, 1 or 2.
     */
    public int sortKey;

    public final String purchaseStateAction = "purchase_state_changed";

    private final String configName;

    /**
     * Never assigned, so it stays 0; it serves as the id sort key and as the initial sortKey.
     */
    private int idSortKey;

    /**
     * Index into the chosen pair, 0 for ascending and 1 for descending. It starts from
     * defaultOrder, which is still 0 during construction.
     */
    public int sortOrder;

    /**
     * Replaced by refreshBillingObserver when missing or when it no longer has a buy-page
     * activity.
     */
    private PurchaseObserver purchaseObserver = null;

    private final int typeSortKey = 2;

    private final Map<Integer,? extends Comparator<FileObject>[]> sortComparators;

    public String saveFolder = null;

    public int defaultOrder;

    public boolean showNotDeleted = true;

    public long sizeLimit = 0L;

    public final void setRootRequested(boolean value) {
        rootRequestedCallback.a(this, Boolean.valueOf(value));
    }

    /**
     * Field initializers have already run, so these assignments repeat most defaults. sortKey and
     * sortOrder both start at 0, which selects IdAscComparator.
     */
    UndeletePrefs() {
        super((Context) AppContext.INSTANCE);
        rootRequestedCallback = ValueBinderFactory.createValueBinder(R.string.prefRootRequested, R.bool.defFalse);
        sortKey = idSortKey;
        sortOrder = defaultOrder;
        configName = "Config";
        purchaseObserver = null;
        saveFolder = null;
        showNotDeleted = true;
        sizeLimit = 0L;
        // sort key -> {ascending, descending} comparators
        // getComparator only works for sortKey values 0, 1 or 2 present in this map.
        sortComparators = a.m.a(a.m.a(idSortKey, new Comparator[] {new IdAscComparator(), new IdDescComparator()}),
                a.m.a(sizeSortKey, new Comparator[] {new SizeAscComparator(), new SizeDescComparator()}),
                a.m.a(typeSortKey, new Comparator[] {new TypeAscComparator(), new TypeDescComparator()}));
    }

    /**
     * Builds a new observer when none exists or the current one has lost its buy-page activity.
     * The old one is unregistered first, and it may be null on the first call. The new one is tied
     * to the current top activity.
     */
    private final void refreshBillingObserver() {
        boolean newObserverNeeded = this.purchaseObserver == null;
        if (!newObserverNeeded) {
            final Activity it = this.purchaseObserver.getBuyPageBaseActivity();
            if (it == null)
                newObserverNeeded = true;
            else
                newObserverNeeded = false;
        }
        if (newObserverNeeded) {
            BillingHelper.unregisterObserver(this.purchaseObserver);
            this.purchaseObserver = new PurchaseObserver(ActivityStack.getTopActivity());
            BillingHelper.registerObserver(this.purchaseObserver);
        }
    }

    /**
     * A license unlocks at once. Otherwise the observer is refreshed and billing support is
     * checked, then the full item and, failing that, the beta item; either purchase unlocks.
     */
    public final boolean isUnlocked() {
        boolean result;
        if (LicenseHelper.isLicensed())
            result = LicenseHelper.isLicensed();
        else {
            this.refreshBillingObserver();
            BillingHelper.checkBillingSupported();
            boolean itemResult = BillingHelper.isPurchased(R.string.managedItemFull);
            if (!itemResult)
                itemResult = BillingHelper.isPurchased(R.string.managedItemBeta);
            result = itemResult;
        }
        return result;
    }

    @Override
    public final String getConfigFileName() {
        return "preferences.xml";
    }

    /**
     * The observer is refreshed first, so a PurchaseObserver tied to a current activity is
     * registered before the request is made.
     */
    public final void purchase(int itemId) {
        refreshBillingObserver();
        BillingHelper.requestPurchase(itemId);
    }

    /**
     * Example: sortKey 1 with sortOrder 1 gives SizeDescComparator, and sortKey 2 with sortOrder 0
     * gives TypeAscComparator. A sortOrder other than 0 or 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public final Comparator<FileObject> getComparator() {
        final Object it = sortComparators.get(Integer.valueOf(this.sortKey));
        if (it == null)
            a.c.a.d.a();
        return ((Comparator[])it)[this.sortOrder];
    }
}
