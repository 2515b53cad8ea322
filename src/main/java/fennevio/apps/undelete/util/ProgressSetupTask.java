/*
 * Runnable that only calls ProgressView setters, so it is posted to the main thread before a
 * restore's copy begins; it names the file being restored and resets the second bar.
 */
package fennevio.apps.undelete.util;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.ProgressView;

import java.io.File;

import tiny.lib.dialog.AppContext;

/**
 * Prepares the progress view for restoring a file, on the main thread.
 */
final class ProgressSetupTask implements Runnable {
    final ProgressView progressView;
    final boolean showEta;
    final File file;

    ProgressSetupTask(ProgressView progressView, boolean showEta, File file) {
        this.progressView = progressView;
        this.showEta = showEta;
        this.file = file;
    }

    @Override
    public final void run() {
        if (showEta) {
            // With showEta the ETA text starts at "0%", so it agrees with the bar before the first
            // update arrives.
            progressView.setEtaText("0%");
        }
        progressView.setStatusText(AppContext.instance.getString(R.string.restoring_file, file.getName()));
        // The bar becomes determinate at 0 of 100, the scale that the percents from
        // CopyProgressCallback and ProgressUpdateTask use.
        progressView.setIndeterminate2(false);
        progressView.setProgress2(0);
        progressView.setMax2(100);
    }
}
