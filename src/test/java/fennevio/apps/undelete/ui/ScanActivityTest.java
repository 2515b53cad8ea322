/*
 * Robolectric tests drive the scan screen through ScanScreen, which builds an ext4 image holding
 * four deleted files and one kept file, loop-mounts it and launches ScanActivity on its volume.
 * Each test opens the screen in try-with-resources, so the activity is torn down and the image
 * unmounted even when an assertion fails. Each test then polls the main looper until the scan
 * reaches the state it checks. Tests that pause or leave mid-scan use the 64 MiB image and a
 * callback run on its own thread, so the action lands while the scan is still running. Purchase
 * state in InAppBillingService outlives a test, so each test that sets it clears it in a finally
 * block.
 */
package fennevio.apps.undelete.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.util.UndeleteService;
import com.android.vending.billing.InAppBillingService;
import tiny.lib.support.AppUtils;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The scan screen, opened on a volume as the wizard opens it. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    /**
     * Reads every page title from the ViewPager's adapter, so the result shows both the tab order
     * and the count each title carries, e.g. "Images 1".
     */
    private static List<String> tabTitles(ScanActivity activity) {
        List<String> titles = new ArrayList<>();
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    /**
     * Uses the default 4 MiB image; waitUntilScanned returns once scanning has stopped with a data
     * source present, and then drains the posts the scan left behind.
     */
    @Test
    public void filesArriveInTheTabsWithCountsThenTheScanCompletes() throws Exception {
        try (ScanScreen screen = ScanScreen.open()) {
            ScanActivity activity = screen.activity;
            screen.waitUntilScanned();

            // the deleted photo, notes, song and clip, each in its category's tab
            assertEquals(Arrays.asList("All 4", "Images 1", "Video 1", "Audio 1", "Archives 0", "Documents 1"), tabTitles(activity));
            // the progress panel came with its time estimate, and went at the end
            assertTrue(screen.progressShown.get(0), screen.progressShown.get(0).contains("Time left:"));
            // panelSizes records the child count after every add and every remove, so [1, 0] means
            // the panel was filled once and emptied once, with no retry.
            assertEquals(Arrays.asList(1, 0), screen.panelSizes);
            // the partial wake lock was held for the scan only
            PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
            assertNotNull(lock);
            assertFalse(lock.isHeld());
            // the notification now tells of the end and offers the results
            Notification notification = ScanActivity.getNotificationBuilder(activity).build();
            assertEquals("Scan complete", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("4 files found", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals("Show results", notification.actions[0].title.toString());
            // The action carries the same pending intent as the notification body, so either tap
            // opens the results.
            assertEquals(notification.contentIntent, notification.actions[0].actionIntent);
        }
    }

    @Test
    public void pauseAndResumeThroughTheServiceStopAndContinueTheDeepScan() throws Exception {
        // Pause once the volume is open, as the event reaches the screen (called at once from a
        // thread of its own: the scan would end before Robolectric's first layout of the screen)
        try (ScanScreen screen = ScanScreen.open(65536, opened -> opened.perform(UndeleteService.pauseScanAction))) {
            ScanActivity activity = screen.activity;
            // The pause is sent from another thread, so the test polls the paused flag, advancing
            // the looper 50 ms per round.
            ScanScreen.waitFor(() -> ScanActivity.getDataSource(activity) != null && ScanActivity.getDataSource(activity).isPaused(), 50);
            Notification notification = ScanActivity.getNotificationBuilder(activity).build();
            assertEquals("Scan paused", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Resume in background", notification.actions[0].title.toString());
            // the deep scan waits (once what it reported before the pause is shown)
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
            // Taken after the looper has drained updates posted before the pause; any growth after
            // the next wait would mean the scan kept reporting.
            int shown = screen.progressShown.size();
            Thread.sleep(500);
            // Moves the emulated clock a full second, so delayed posts would also run by now.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(ScanActivity.isScanning(activity));
            assertEquals(shown, screen.progressShown.size());

            // send creates a new service instance and starts it with the resume action.
            send(UndeleteService.resumeScanAction);
            screen.waitUntilScanned();
            assertFalse(ScanActivity.getDataSource(activity).isPaused());
            assertEquals("Scan complete", ScanActivity.getNotificationBuilder(activity).build().extras.getString(Notification.EXTRA_TITLE));
        }
    }

    /**
     * Without the full purchase, leaving pauses the scan; with it, the scan runs on and the
     * notification offers Pause.
     */
    @Test
    public void leavingMidScanPausesItWhenLockedAndKeepsScanningWhenUnlocked() throws Exception {
        try (ScanScreen screen = ScanScreen.open(65536, ScanActivity::onUserLeaveHint)) {
            ScanActivity activity = screen.activity;
            // onUserLeaveHint runs on the helper thread once the volume is open; the wait confirms
            // that it paused the scan.
            ScanScreen.waitFor(() -> ScanActivity.getDataSource(activity) != null && ScanActivity.getDataSource(activity).isPaused(), 50);
            // Moves the activity to stopped, as leaving the app would.
            screen.controller.pause().stop();
            NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            // (its title is the pause test's; progress from before the pause may still be writing it)
            Notification paused = Shadows.shadowOf(manager).getNotification(2);
            assertEquals("Resume in background", paused.actions[0].title.toString());
            // its Resume leads back to the screen, which offers the unlock, and the scan goes on
            Intent resume = Shadows.shadowOf(paused.actions[0].actionIntent).getSavedIntent();
            assertEquals(ScanActivity.class.getName(), resume.getComponent().getClassName());
            // Delivers that intent to the stopped activity and brings it back to the foreground,
            // as a tap on Resume would.
            screen.controller.newIntent(resume).restart().resume();
            assertEquals("Unlock features", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            screen.waitUntilScanned();
        }
        // The finally block below clears the purchase again, so later tests see the locked app.
        InAppBillingService.setPurchased(RuntimeEnvironment.getApplication().getString(R.string.managedItemFull), true);
        // The callback runs on another thread and returns nothing, so this one-element array
        // carries its notification out.
        Notification[] left = new Notification[1];
        try (ScanScreen screen = ScanScreen.open(65536, opened -> {
            opened.onUserLeaveHint();
            left[0] = ScanActivity.getNotificationBuilder(opened).build();
        })) {
            screen.waitUntilScanned();
            // "Pause" as the first action means the scan was left running, which the last
            // assertion checks directly.
            assertEquals("Pause", left[0].actions[0].title.toString());
            Intent pause = Shadows.shadowOf(left[0].actions[0].actionIntent).getSavedIntent();
            assertEquals(UndeleteService.pauseScanAction, pause.getAction());
            assertEquals(UndeleteService.class.getName(), pause.getComponent().getClassName());
            assertFalse(ScanActivity.getDataSource(screen.activity).isPaused());
        } finally {
            InAppBillingService.setPurchased(RuntimeEnvironment.getApplication().getString(R.string.managedItemFull), false);
        }
    }

    @Test
    public void upAndBackAskWhileScanningAndBackThenNeedsASecondPressWithinThreeSeconds() throws Exception {
        try (ScanScreen screen = ScanScreen.open(65536, opened -> opened.perform(UndeleteService.pauseScanAction))) {
            ScanActivity activity = screen.activity;
            ScanScreen.waitFor(() -> ScanActivity.getDataSource(activity) != null && ScanActivity.getDataSource(activity).isPaused(), 50);
            // The scan is paused, so it stays in progress while the dialogs are answered.
            activity.onBackPressed();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Stop the scan?", Shadows.shadowOf(ask).getMessage().toString());
            // The negative answer keeps the scan going.
            ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // Up also asks instead of leaving; the dialog it raises is the latest one, answered
            // two lines down.
            assertFalse(activity.onSupportNavigateUp());
            assertTrue(ScanActivity.isScanning(activity));
            // Confirming the stop ends scanning once the main looper runs what the click posted.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(ScanActivity.isScanning(activity));

            // (the emulated clock starts near 0, where a device's time since boot is long past 3 s)
            ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
            // The first press after the stop only shows the toast.
            activity.onBackPressed();
            assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
            ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
            // Four seconds after the previous press, it has expired, so this press only shows the
            // toast again.
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
            // Within three seconds of the previous press, this one finishes the activity.
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void theMenuOffersAboutAndThePurchaseUntilUnlocked() throws Exception {
        try (ScanScreen screen = ScanScreen.open()) {
            ScanActivity activity = screen.activity;
            screen.waitUntilScanned();
            // RoboMenu is a real menu that onCreateOptionsMenu inflates into and
            // onPrepareOptionsMenu updates, with no toolbar needed.
            RoboMenu menu = new RoboMenu(activity);
            activity.onCreateOptionsMenu(menu);
            activity.onPrepareOptionsMenu(menu);
            for (int item : new int[] {R.id.menu_item_about, R.id.menu_item_sort, R.id.menu_item_filters, R.id.menu_item_purchase}) {
                assertTrue(menu.findItem(item).isVisible());
            }
            // The shadow routes the click to the item handler and records the activity it starts.
            Shadows.shadowOf(activity).clickMenuItem(R.id.menu_item_about);
            assertEquals(AboutActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            InAppBillingService.setPurchased(activity.getString(R.string.managedItemFull), true);
            try {
                // Preparing the same menu again applies the new purchase state.
                activity.onPrepareOptionsMenu(menu);
                assertFalse(menu.findItem(R.id.menu_item_purchase).isVisible());
            } finally {
                InAppBillingService.setPurchased(activity.getString(R.string.managedItemFull), false);
            }
        }
    }

    /** Starts UndeleteService with action, as a notification action's pending intent does. */
    private static void send(String action) {
        Intent intent = AppUtils.createActionIntent(UndeleteService.class, action);
        // No start flags, start id 1.
        Robolectric.buildService(UndeleteService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void aVolumeThatFailsToOpenEndsInTheErrorDialogAfterTheRetries() throws Exception {
        // Neither the device nor the mount path exists, so every attempt to open the volume fails.
        try (ScanScreen screen = ScanScreen.openBroken()) {
            ScanScreen.waitFor(() -> ShadowDialog.getLatestDialog() != null, 50);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // the first try and 3 retries each showed the progress panel
            assertEquals(Arrays.asList(1, 0, 1, 0, 1, 0, 1, 0), screen.panelSizes);
            assertEquals("Error", Shadows.shadowOf(dialog).getTitle().toString());
            assertEquals("Can't open file system!", Shadows.shadowOf(dialog).getMessage().toString());
            Button retry = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            assertEquals("Retry", retry.getText().toString());

            // Retry tries once more, then shows the dialog again; Close leaves the screen
            retry.performClick();
            // The retry runs off the main thread; a new dialog object marks its end.
            ScanScreen.waitFor(() -> ShadowDialog.getLatestDialog() != dialog, 50);
            // Ten entries: the eight from before plus one show and one removal, so Retry makes a
            // single attempt rather than a new series of retries.
            assertEquals(10, screen.panelSizes.size());
            AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Close", again.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
            again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // Runs what the click posted before checking that the activity is finishing.
            ShadowLooper.idleMainLooper();
            assertTrue(screen.activity.isFinishing());
        }
    }
}
