/*
 * Prepares the restore progress view for a new run. It closes any open action mode and resets the
 * view to an indeterminate "initializing" state showing 0 of the file count. It then adds the view
 * to the progress layout.
 */
package fennevio.apps.undelete.ui;

import android.support.v7.view.ActionMode;

import fennevio.apps.undelete.R;

import java.util.Collection;
import java.util.List;

import a.m;

public final class ScanProgressInitRunnable implements Runnable {
    final List files;
    final ScanActivity activity;

    @Override
    public void run() {
        ActionMode mode = ScanActivity.getActionMode(activity);
        if (mode != null) {
            mode.finish();
        }

        // It stays indeterminate until FileUploadProgressCallback switches it off on the first
        // per-file report.
        activity.getRestoreProgress().setIndeterminate2(true);
        activity.getRestoreProgress().setStatusResId(R.string.message_initializing);
        activity.getRestoreProgress().setEtaText(activity.getString(R.string.restore_files_progress, 0,
                m.c((Collection) files)));
        activity.getRestoreProgress().setProgress2(0);
        // SingleRestoreDoneCallback and MultiRestoreDoneCallback remove this view again when an
        // upload finishes.
        ScanActivity.progressLayout(activity).addView(activity.getRestoreProgress().view);
    }


    ScanProgressInitRunnable(ScanActivity activity, List files) {
        this.activity = activity;
        this.files = files;
    }
}
