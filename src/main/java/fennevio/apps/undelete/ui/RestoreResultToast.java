/*
 * Shows a long toast that reports how a multi-file restore ended, with the success or error text
 * chosen from the success flag. An OpenFolderOnToastTask built from the same activity, flag and
 * path goes to ToastManager.make with it.
 */
package fennevio.apps.undelete.ui;

import a.d_2;

import android.content.Context;
import android.widget.Toast;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.ToastManager;

public final class RestoreResultToast implements Runnable {

    final ScanActivity activity;
    final boolean success;
    final String path;

    @Override
    public final void run() {
        ToastManager.make((Context) activity, success ? R.string.toast_text_restore_success_multiple : R.string.toast_text_restore_error_multiple, Toast.LENGTH_LONG, (d_2) new OpenFolderOnToastTask(activity, success, path)).show();
    }

    RestoreResultToast(ScanActivity activity, boolean success, String path) {
        this.activity = activity;
        this.success = success;
        this.path = path;
    }
}
