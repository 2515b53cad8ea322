/*
 * Runs a scan task and, if it fails, retries it or reports the error. An exception from task.a()
 * is turned into a failed Setting carrying the unknown-error text. A failure while the activity is
 * alive and still marked as scanning is either resubmitted through startTask with one retry fewer
 * or, once retries are used up, shown in an error dialog with retry and close handlers, falling
 * back to a toast. The scanning flag is cleared when run() completes.
 */
package fennevio.apps.undelete.ui;

import a.d_2;

import android.content.Context;
import android.widget.Toast;

import java.util.concurrent.ExecutorService;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.Setting;
import tiny.lib.dialog.AlertDialogBuilder;
import tiny.lib.log.Log;
import tiny.lib.misc.GlobalHooks;

final class ScanRetryTask implements Runnable {

    final ScanActivity activity;
    final int retryCount;
    final d_2 task;
    final ExecutorService executor;

    @Override
    public final void run() {
        // The result is kept in a holder so the dialog handlers and the posted runnable receive
        // the same object.
        a.c.a.j ref = new a.c.a.j<>();
        try {
            ref.a = (Setting) this.task.a();
        } catch (Exception e) {
            // An exception is logged only when the activity is alive and no scan is marked as
            // running.
            if (!activity.isFinishing() && !activity.isDestroyed() && !ScanActivity.isScanning(activity)) {
                Log.info("runSafe", (Throwable) e);
            }

            ref.a = new Setting(false, activity.getString(R.string.unknown_error));
        }

        // ScanTask sets the scanning flag before it opens the file system, so a scan that returns
        // a failure normally still has the flag set here.
        if (!((Setting) ref.a).enabled && !activity.isFinishing() && !activity.isDestroyed()
                && ScanActivity.isScanning(activity)) {
            // Each resubmission passes retryCount - 1 on to startTask.
            if (retryCount > 0) {
                activity.startTask(executor, retryCount - 1, task);
            } else {
                // The dialog is built directly only on this branch; otherwise a
                // ShowErrorDialogRunnable holding the same result is posted through
                // GlobalHooks.post.
                if (a.c.a.d.a(Thread.currentThread(), GlobalHooks.mainThread())) {
                    Exception error;
                    try {
                        AlertDialogBuilder builder = new AlertDialogBuilder();
                        builder.setTitle(R.string.error);
                        builder.message = ((Setting) ref.a).label;
                        builder.setPositiveButton(R.string.retry, (a.a_2) new DialogConfirmHandler(this, ref));
                        builder.setNegativeButton(R.string.close, (a.a_2) new DialogCloseHandler(this, ref));
                        builder.create().show();
                        error = null;
                    } catch (Exception e) {
                        error = e;
                        Log.error("safeCall", (Throwable) e, new Object[0]);
                    }
                    // Falls back to a toast when the dialog could not be shown
                    if (error != null) {
                        Toast.makeText((Context) activity,
                                (CharSequence) (activity.getString(R.string.error) + ": "
                                + ((Setting) ref.a).label + "!"), Toast.LENGTH_LONG).show();
                    }
                } else {
                    GlobalHooks.post((Runnable) new ShowErrorDialogRunnable(this, ref));
                }
            }
        }

        // Runs on every normal way out of run(), including right after a retry has been handed to
        // startTask.
        ScanActivity.setScanning(activity, false);
    }

    ScanRetryTask(ScanActivity activity, int retryCount, d_2 task, ExecutorService executor) {
        this.activity = activity;
        this.retryCount = retryCount;
        this.task = task;
        this.executor = executor;
    }
}
