/*
 * Completion callback for the multi-file upload started by FileListHandler. On the main thread it
 * shows a success toast naming fileName only when the result is true. It then removes the given
 * progress view and calls onScanEnded in both cases. Off the main thread it posts a
 * ShowRestoreToastRunnable with the result instead.
 */
package fennevio.apps.undelete.ui;

import a.aa;
import a.c.a.c;
import a.c.a.d;
import a.e_2;

import android.widget.Toast;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.ProgressView;
import tiny.lib.misc.GlobalHooks;

final class MultiRestoreDoneCallback extends c<aa> implements e_2<Boolean, aa> {
    final ProgressView progress;
    final String fileName;
    final ScanActivity activity;

    MultiRestoreDoneCallback(ScanActivity activity, String fileName, ProgressView progress) {
        super();
        this.activity = activity;
        this.fileName = fileName;
        this.progress = progress;
    }

    @Override
    public aa a(final Boolean result) {
        // Unboxing throws NullPointerException on a null result.
        final boolean success = result;
        if (d.a(Thread.currentThread(), GlobalHooks.getMainLooper())) {
            if (success) {
                Toast.makeText(this.activity, this.activity.getString(R.string.toast_text_restore_success_multiple_no_click, fileName), Toast.LENGTH_LONG).show();
            }
            ScanActivity.progressLayout(this.activity).removeView(this.progress.view);
            ScanActivity.onScanEnded(this.activity);
        } else
            GlobalHooks.post(new ShowRestoreToastRunnable(this, success));

        return aa.b;
    }
}
