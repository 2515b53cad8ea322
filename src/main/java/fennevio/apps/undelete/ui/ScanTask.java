/*
 * Runs one scan of a storage volume and returns its Setting result. It shows the progress view,
 * acquires the activity's wake lock and marks the activity as scanning. It then opens the volume's
 * file system as the activity's data source and passes it to the scanner together with a
 * ScanProgressListener. The finally block removes the view, releases the wake lock and sets the
 * completion notification on every exit, including the early return. Each UI step is either done
 * directly or posted through GlobalHooks.post, depending on a check of the current thread against
 * GlobalHooks.mainThread().
 */
package fennevio.apps.undelete.ui;

import a.d_2;

import android.os.PowerManager;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.DataSource;
import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.ui.base.Setting;
import fennevio.apps.undelete.util.FileScanner;
import tiny.lib.log.Log;
import tiny.lib.misc.GlobalHooks;

import java.util.Collection;

final class ScanTask extends a.c.a.c<Setting> implements d_2<Setting> {

    final ScanActivity activity;
    final StorageVolume volume;

    /**
     * The opened data source is stored on the activity rather than in a local variable, so
     * ScanProgressListener can read its paused state while the scan runs.
     */
    private Setting scan() {

        try {
            if (a.c.a.d.a(Thread.currentThread(), GlobalHooks.mainThread())) {
                ScanActivity.progressLayout(activity).addView(ScanActivity.getProgress(activity).view);
                ScanActivity.getProgress(activity).setIndeterminate2(true);
                ScanActivity.getProgress(activity).setStatusResId(R.string.message_initializing);
                ScanActivity.getProgress(activity).setEtaText((CharSequence) activity.getString(R.string.eta, activity.getString(R.string.calculating)));
            } else {
                // When posted, the view setup may still be waiting to run while the scan has
                // already begun.
                GlobalHooks.post((Runnable) new AddEtaViewRunnable(this));
            }

            Log.info(ScanActivity.TAG, "Performing scan...");
            // The wake lock may be null, and both acquire and release check for that.
            PowerManager.WakeLock wakeLock = ScanActivity.getWakeLock(activity);
            if (wakeLock != null) {
                wakeLock.acquire();
            }

            ScanActivity.setScanning(activity, true);
            Log.info(ScanActivity.TAG, "Opening file system...");
            ScanActivity.setDataSource(activity, FileScanner.holder.getScanner().openFileSystem(volume));
            // A file system that cannot be opened ends the scan with a failed Setting. The finally
            // block still runs, and the scanning flag is already set for ScanRetryTask.
            if (ScanActivity.getDataSource(activity) == null) {
                return new Setting(false, "Can't open file system!");
            }

            DataSource dataSource = ScanActivity.getDataSource(activity);
            if (dataSource == null) {
                a.c.a.d.a();
            }

            Log.info(ScanActivity.TAG, "Scanning...");
            // A new holder starting at 0 is made for each scan, so the notification throttle
            // begins fresh for every run.
            a.c.a.i lastUpdate = new a.c.a.i();
            lastUpdate.a = 0L;
            Setting result = FileScanner.holder.getScanner().scan(dataSource, (a.f) new ScanProgressListener(this, lastUpdate));
            Log.info(ScanActivity.TAG, "Completed scan.: result: " + result.enabled);
            return result;
        } finally {
            Log.info(ScanActivity.TAG, "Releasing locks...");
            if (a.c.a.d.a(Thread.currentThread(), GlobalHooks.mainThread())) {
                // The view removal is wrapped so that a failure there is only logged and does not
                // skip the wake lock release below.
                try {
                    ScanActivity.progressLayout(activity).removeView(ScanActivity.getProgress(activity).view);
                } catch (Exception e) {
                    Log.error("safeCall", (Throwable) e, new Object[0]);
                }
            } else {
                GlobalHooks.post((Runnable) new RemoveEtaViewOnUiRunnable(this));
            }

            PowerManager.WakeLock wakeLock = ScanActivity.getWakeLock(activity);
            if (wakeLock != null) {
                wakeLock.release();
            }

            if (a.c.a.d.a(Thread.currentThread(), GlobalHooks.mainThread())) {
                // The completion text shows the scanner's result count without an ETA. It is
                // posted under notification id 2, so it takes the place of the progress
                // notification.
                ScanActivity.getNotificationBuilder(activity).setContentTitle((CharSequence) activity.getString(R.string.scan_complete));
                ScanActivity.getNotificationBuilder(activity).setContentText((CharSequence) activity.getString(R.string.notify_scan_no_eta, Integer.valueOf(a.m.c((Collection) FileScanner.holder.getScanner().results))));
                ScanActivity.refreshNotification(activity);
                if (ScanActivity.shouldNotify(activity)) {
                    ScanActivity.getNotificationManager(activity).notify(2, ScanActivity.getNotificationBuilder(activity).build());
                }
            } else {
                GlobalHooks.post((Runnable) new ScanCompleteNotifier(this));
            }

            Log.info(ScanActivity.TAG, "Completed.");

        }
    }

    ScanTask(ScanActivity activity, StorageVolume volume) {
        super();
        this.activity = activity;
        this.volume = volume;
    }

    @Override
    public final Object a() {
        return this.scan();
    }
}
