/*
 * Snapshot of one percent value, posted by CopyProgressCallback; run() writes it into the ETA text
 * when showEta is set and always into the second progress bar.
 */
package fennevio.apps.undelete.util;

import fennevio.apps.undelete.ui.base.ProgressView;

/**
 * Shows a restore's percentage on the main thread.
 */
final class ProgressUpdateTask implements Runnable {
    final ProgressView progressView;
    final int percent;
    final boolean showEta;

    ProgressUpdateTask(ProgressView progressView, int percent, boolean showEta) {
        this.progressView = progressView;
        this.percent = percent;
        this.showEta = showEta;
    }

    @Override
    public final void run() {
        if (showEta) {
            progressView.setEtaText(percent + "%");
        }
        // The percent is 0 to 100 here, matching the max of 100 that ProgressSetupTask set.
        progressView.setProgress2(percent);
    }
}
