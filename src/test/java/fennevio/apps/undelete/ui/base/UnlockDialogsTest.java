/*
 * Checks that saving a found file from the preview screen goes through the unlock gate. preview
 * puts one file of a chosen type, read from MemoryVolume, into the scanner's results, opens
 * PreviewActivity at index 0 and clicks Save. Whether an Unlock features dialog appears depends on
 * the type and on which items InAppBillingService marks as bought. waitForSaved then polls the
 * save folder until the file holds CONTENT. Setup empties the folder and makes it the save folder;
 * teardown unbuys both items and drops pending callbacks.
 */
package fennevio.apps.undelete.ui.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;

import com.android.vending.billing.InAppBillingService;

import fennevio.apps.undelete.Device;
import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.DataSource;
import fennevio.apps.undelete.storage.DeepScanFileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.IScanListener;
import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.ui.PreviewActivity;
import fennevio.apps.undelete.ui.ScanActivity;
import fennevio.apps.undelete.util.FileScanner;
import fennevio.apps.undelete.util.UndeletePrefs;

import tiny.lib.billing.BillingHelper;
import tiny.lib.billing.helper.AbstractBillingObserver;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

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
 * The unlock gate as the preview screen's Save reaches it. The file to save stands in the scanner's
 * results as a scan leaves it, over a volume held in memory; the save folder is the one the user
 * chose before.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockDialogsTest {
    /**
     * 23 bytes, so the whole file fits in block 0 of MemoryVolume.
     */
    private static final byte[] CONTENT = "bytes of a deleted file".getBytes();

    // Relative to the working directory: FileScanner.trimPath strips leading slashes (on a device
    // the working directory is /), so a path relative to it is saved to as it is.
    private final File folder = new File(System.getProperty("basedir"), "target/Undeleter");

    /** What the store announced, as BillingHelper hands it on. */
    private final StringBuilder announced = new StringBuilder();
    /**
     * Records each announcement as "productId state;", for example "full_version CANCELED;" when
     * the store reports the item unpaid.
     */
    private final AbstractBillingObserver listener = new AbstractBillingObserver(null) {
        @Override
        public void onPurchaseStateChanged(String productId, BillingHelper.PurchaseState state, boolean success) {
            announced.append(productId).append(' ').append(state).append(';');
        }
    };

    @Before
    public void start() throws Exception {
        Device.start();
        // mkdirs returns true only when it created the folder, which is then empty. Otherwise
        // leftovers from earlier runs are deleted so that an old file cannot satisfy waitForSaved.
        for (File old : folder.mkdirs() ? new File[0] : folder.listFiles()) {
            old.delete();
        }
        UndeletePrefs.INSTANCE.saveFolder = folder.getPath();
    }

    @After
    public void unbuy() {
        BillingHelper.unregisterObserver(listener);
        InAppBillingService.setPurchased(item(R.string.managedItemFull), false);
        InAppBillingService.setPurchased(item(R.string.managedItemBeta), false);
        // The looper is idled so the unpurchase changes are delivered. Clearing CallbackQueue's
        // pending list afterwards keeps a save left waiting in one test from running in the next.
        ShadowLooper.idleMainLooper();
        CallbackQueue.INSTANCE.pending.clear();
        UndeletePrefs.INSTANCE.saveFolder = null;
    }

    private static String item(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** A preview of one found file of the given type; gives the file its save would write. */
    private File preview(FileType type) {
        DeepScanFileObject found = new DeepScanFileObject((byte) 0);
        found.type = type;
        // The size equals CONTENT's length, so the save reads exactly those bytes from block 0.
        found.size = CONTENT.length;
        found.source = new MemoryVolume();
        FileScanner scanner = FileScanner.holder.getScanner();
        // The scanner's results are replaced with this one file, so index 0 in the intent picks
        // it.
        scanner.results.clear();
        scanner.results.add(found);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra(FileScanner.indexName, 0)
                .putExtra(ScanActivity.extraVolume, new StorageVolume("memory", "/", "raw"));
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_item_save);
        ShadowLooper.idleMainLooper();
        // The expected path is the save folder plus the found file's name. The file may not exist
        // yet when this returns.
        return new File(folder, found.getFileName());
    }

    private static void waitForSaved(File saved) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        // length is 0 for a missing file, so the loop also covers a file not yet created. A
        // partial write keeps the loop waiting until the 20-second deadline.
        while (!(saved.length() == CONTENT.length)) {
            if (System.currentTimeMillis() > end) {
                fail("not saved: " + saved);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertArrayEquals(CONTENT, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void saveWaitsForThePurchaseAndRunsOncePaid() throws Exception {
        File saved = preview(FileType.MP3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unlock features", shadowOf(dialog).getTitle().toString());
        BillingHelper.registerObserver(listener);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The store answers unpaid: the save waits.
        assertEquals("full_version CANCELED;", announced.toString());
        // The sleep and the second idle give any save time to start before the check that none
        // did.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertFalse(saved.exists());

        // Marking the full item bought lets the waiting save run with no further click.
        InAppBillingService.setPurchased(item(R.string.managedItemFull), true);
        ShadowLooper.idleMainLooper();
        waitForSaved(saved);
    }

    @Test
    public void imagesAreFreeAndTheBetaItemUnlocks() throws Exception {
        // A JPG saves with no dialog at all, because images need no purchase.
        waitForSaved(preview(FileType.JPG));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the beta item bought, a PDF also saves with no dialog.
        InAppBillingService.setPurchased(item(R.string.managedItemBeta), true);
        ShadowLooper.idleMainLooper();
        waitForSaved(preview(FileType.PDF));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void cancelLeavesNothingWaiting() throws Exception {
        File saved = preview(FileType.ZIP);
        // The unlock dialog is cancelled, and a purchase made afterwards must not start the
        // cancelled save.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        InAppBillingService.setPurchased(item(R.string.managedItemFull), true);
        ShadowLooper.idleMainLooper();
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertFalse(saved.exists());
    }

    /** An opened volume held in memory: 512-byte blocks, the file at block 0. */
    private static final class MemoryVolume implements DataSource {
        /**
         * CONTENT padded with zeros to one 512-byte block.
         */
        private final byte[] data = Arrays.copyOf(CONTENT, 512);

        @Override public boolean readBlock(long blockNum, byte[] block) {
            // getTotalBlocks reports a single block, and block 0 is the only one the array holds.
            System.arraycopy(data, (int) blockNum * 512, block, 0, 512);
            return true;
        }
        @Override public boolean hasData(long blockNum) { return true; }
        @Override public long getTotalBlocks() { return 1; }
        @Override public int getBlockSize() { return 512; }
        @Override public StorageVolume getVolume() { return null; }
        @Override public void runFastScan(IScanListener listener) {}
        @Override public void runDeepScan(IScanListener listener, int scanMode) {}
        @Override public void cancelFastScan() {}
        @Override public void cancelDeepScan() {}
        @Override public void pause() {}
        @Override public void resume() {}
        @Override public boolean isPaused() { return false; }
        @Override public void onDeadObject() {}
        @Override public IBinder asBinder() { return null; }
    }
}
