/*
 * Receives scan progress reports, each a progress value and a message. It updates the activity's
 * progress view with the status, the ETA and a bar scaled to 10000, and sets the notification
 * title to either the message or the paused text. The notification's text and bar are refreshed
 * only when more than a second has passed since the time held in lastUpdate. ScanTask creates that
 * holder once per scan, so every report of one scan shares it. Any exception inside an update is
 * caught and logged, so it never reaches the caller of a().
 */
package fennevio.apps.undelete.ui;

import android.os.SystemClock;
import android.text.format.DateUtils;

import java.util.Collection;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.DataSource;
import fennevio.apps.undelete.util.FileScanner;
import tiny.lib.log.Log;

final class ScanProgressListener extends a.c.a.c<a.aa> implements a.f {

    final ScanTask scanTask;
    final a.c.a.i lastUpdate;

    ScanProgressListener(ScanTask scanTask, a.c.a.i lastUpdate) {
        super();
        this.scanTask = scanTask;
        this.lastUpdate = lastUpdate;
    }

    @Override
    public final Object a(Object o, Object o1) {
        // Progress is in hundredths of a percent out of 10000, or -1 when unknown. For example,
        // 4250 is shown as 42.5 percent.
        int progress = ((Number) o).intValue();
        String message = (String) o1;

        try {
            String eta;
            // A value of -1 means no estimate yet, so the calculating text is used. Otherwise
            // milliseconds become seconds for formatElapsedTime: 125000 ms gives 125 seconds,
            // shown as 02:05.
            if (ScanActivity.getProgress(scanTask.activity).getEstimatedRemaining() != -1L) {
                eta = DateUtils.formatElapsedTime(ScanActivity.getProgress(scanTask.activity).getEstimatedRemaining() / 1000L);
            } else {
                eta = scanTask.activity.getString(R.string.calculating);
            }

            // When progress is unknown only the ETA is shown; otherwise the percent and the ETA
            // line are combined.
            if (progress == -1) {
                ScanActivity.getProgress(scanTask.activity).setEtaText((CharSequence) scanTask.activity.getString(R.string.eta, eta));
            } else {
                ScanActivity.getProgress(scanTask.activity).setEtaText((CharSequence) scanTask.activity.getString(R.string.progress_complete_eta, progress / 100.0F, scanTask.activity.getString(R.string.eta, eta)));
            }

            ScanActivity.getProgress(scanTask.activity).setStatusText((CharSequence) message);
            ScanActivity.getProgress(scanTask.activity).setMax2(10000);
            ScanActivity.getProgress(scanTask.activity).setProgress2(progress);
            // A value of -1 makes both this view and, further down, the notification bar
            // indeterminate.
            ScanActivity.getProgress(scanTask.activity).setIndeterminate2(progress == -1);
            DataSource dataSource = ScanActivity.getDataSource(scanTask.activity);
            Boolean paused;
            // If no data source is open, the scan counts as not paused.
            if (dataSource != null) {
                paused = dataSource.isPaused();
            } else {
                paused = null;
            }
            if (paused != null ? paused.booleanValue() : false) {
                ScanActivity.getNotificationBuilder(scanTask.activity).setContentTitle((CharSequence) scanTask.activity.getString(R.string.scan_paused));
            } else {
                ScanActivity.getNotificationBuilder(scanTask.activity).setContentTitle((CharSequence) message);
            }

            // The notification is refreshed at most once per second
            long now = SystemClock.elapsedRealtime();
            // The holder starts at 0, so the first report of a scan passes this check.
            if (now - lastUpdate.a > 1000L) {
                ScanActivity.getNotificationBuilder(scanTask.activity).setContentText((CharSequence) scanTask.activity.getString(R.string.notify_scan, Integer.valueOf(a.m.c((Collection) FileScanner.holder.getScanner().results)), eta));
                ScanActivity.getNotificationBuilder(scanTask.activity).setProgress(10000, progress, progress == -1);
                // The builder is updated even when shouldNotify is false; only the post under id 2
                // is skipped. ScanTask posts its completion notice under the same id.
                if (ScanActivity.shouldNotify(scanTask.activity)) {
                    ScanActivity.getNotificationManager(scanTask.activity).notify(2, ScanActivity.getNotificationBuilder(scanTask.activity).build());
                }

                lastUpdate.a = now;
            }
        } catch (Throwable e) {
            Log.warn(ScanActivity.TAG, "onMessage()");
        }

        return a.aa.b;
    }
}
