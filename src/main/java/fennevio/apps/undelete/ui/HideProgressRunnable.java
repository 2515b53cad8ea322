/*
 * PreviewUpdateTask posts this from its finally block, so the preview progress view becomes GONE
 * on the UI thread after both success and failure.
 */
package fennevio.apps.undelete.ui;

import android.view.View;

final class HideProgressRunnable implements Runnable {

    final PreviewUpdateTask owner;

    @Override
    public final void run() {
        PreviewActivity.peekPreviewProgress(owner.activity).setVisibility(View.GONE);
    }

    HideProgressRunnable(PreviewUpdateTask previewUpdateTask) {
        super();
        owner = previewUpdateTask;
    }

}
