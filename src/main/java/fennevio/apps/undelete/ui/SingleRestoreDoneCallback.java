/*
 * Completion callback for a single restore run. Unlike MultiRestoreDoneCallback, it removes the
 * activity's restore progress view before the toast. When called off the main thread it posts a
 * FinishProgressRunnable.
 */
package fennevio.apps.undelete.ui;

import a.aa;
import a.c.a.c;
import a.c.a.d;
import a.e_2;

import android.widget.Toast;

import fennevio.apps.undelete.R;
import tiny.lib.misc.GlobalHooks;

final class SingleRestoreDoneCallback extends c<aa> implements e_2<Boolean, aa> {
    final String fileName;
    final ScanActivity activity;

    SingleRestoreDoneCallback(ScanActivity activity, String fileName) {
        super();
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public aa a(final Boolean result) {
        // Unboxing throws NullPointerException on a null result.
        final boolean success = result;
        // Touch the views only on the main thread, otherwise post the work there.
        if (d.a(Thread.currentThread(), GlobalHooks.getMainLooper())) {
            // The view is removed and onScanEnded is called for both results; only the toast
            // depends on success.
            ScanActivity.progressLayout(this.activity).removeView(this.activity.getRestoreProgress().view);
            if (success) {
                Toast.makeText(this.activity, this.activity.getString(R.string.toast_text_restore_success_multiple_no_click, fileName), Toast.LENGTH_LONG).show();
            }
            ScanActivity.onScanEnded(this.activity);
        } else
            GlobalHooks.post(new FinishProgressRunnable(this, success));

        return aa.b;
    }
}
