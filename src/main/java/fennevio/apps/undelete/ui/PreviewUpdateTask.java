/*
 * Runs a preview task and hands its result to the callback only if the activity is still alive
 * afterwards. The progress view is first shown or hidden according to showProgress. Failures are
 * logged under the "Preview" tag and lead to the no-preview text, and the progress view is hidden
 * in every case.
 */
package fennevio.apps.undelete.ui;

import a.d_2;
import a.e_2;

import android.view.View;

import tiny.lib.log.Log;
import tiny.lib.misc.GlobalHooks;

/**
 * Asynchronously updates preview, if possible.
 */
final class PreviewUpdateTask extends a.c.a.c<a.aa> implements d_2<a.aa> {

    final PreviewActivity activity;

    final d_2 task;

    final e_2 resultCallback;

    final boolean showProgress;

    @Override
    public final Object a() {
        try {
            Thread threads = Thread.currentThread();
            // Android views must be changed on the UI thread. When a.c.a.d.a on the current and
            // main threads is false, the change is posted through VisibilityUpdater instead.
            if (a.c.a.d.a(threads, GlobalHooks.getMainThread())) {
                PreviewActivity.peekPreviewProgress(activity).setVisibility((showProgress ? View.VISIBLE : View.GONE));
            } else {
                Runnable visibilityUpdater = new VisibilityUpdater(this);
                GlobalHooks.runOnMainThread(visibilityUpdater);
            }

            Object value = task.a();
            // The liveness checks come after task.a() returns, so a result that arrives after the
            // activity is finishing or destroyed is dropped.
            boolean alive = PreviewActivity.isAlive(activity) && !activity.isFinishing();

            boolean deliver = alive && !activity.isDestroyed();

            if (deliver) {
                resultCallback.a(value);
            }

        } catch (Exception e) {
            String tag = "Preview";
            String msg = "Error";
            Log.log(tag, msg, ((Throwable) e));
            Runnable errorRunnable = new ErrorRunnable(this);
            activity.runOnUiThread(errorRunnable);
        } finally {
            Runnable hideProgress = new HideProgressRunnable(this);
            // Hiding is queued in finally, after any ErrorRunnable, so the no-preview text and the
            // hidden progress view can both follow one failure.
            activity.runOnUiThread(hideProgress);
        }
        return a.aa.b;
    }

    PreviewUpdateTask(PreviewActivity activity, d_2 virtualTask, e_2 previewCallback, boolean showProgress) {
        super();
        this.activity = activity;
        task = virtualTask;
        resultCallback = previewCallback;
        this.showProgress = showProgress;
    }

}
