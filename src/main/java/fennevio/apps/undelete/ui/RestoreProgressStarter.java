/*
 * Switches ScanActivity into showing restore progress. It ends any open action mode, then puts the
 * shared progress panel into an indeterminate initializing state with an ETA line of zero restored
 * files against a.m.c(files). Finally it attaches the panel's view to the progress layout.
 */
package fennevio.apps.undelete.ui;

import android.support.v7.view.ActionMode;

import java.util.Collection;
import java.util.List;

import fennevio.apps.undelete.R;

public final class RestoreProgressStarter implements Runnable {

    final ScanActivity activity;
    final List files;

    @Override
    public final void run() {
        ActionMode actionMode = ScanActivity.getActionMode(activity);
        if (actionMode != null) {
            actionMode.finish();
        }

        ScanActivity.progressPanel(activity).setIndeterminate2(true);
        ScanActivity.progressPanel(activity).setStatusResId(R.string.message_initializing);
        ScanActivity.progressPanel(activity).setEtaText((CharSequence) activity.getString(R.string.restore_files_progress, Integer.valueOf(0), Integer.valueOf(a.m.c((Collection) this.files))));
        ScanActivity.progressPanel(activity).setProgress2(0);
        // Adds a view, so this must run on the UI thread, and the panel view must not already be
        // attached to a parent.
        ScanActivity.progressLayout(activity).addView(ScanActivity.progressPanel(activity).view);
    }

    RestoreProgressStarter(ScanActivity activity, List files) {
        this.activity = activity;
        this.files = files;
    }
}
