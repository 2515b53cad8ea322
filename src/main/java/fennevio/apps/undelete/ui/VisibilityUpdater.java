/*
 * PreviewUpdateTask posts this to the main thread when it starts off that thread. It shows the
 * preview progress view when the task's showProgress is true and hides it otherwise.
 */
package fennevio.apps.undelete.ui;

import android.view.View;

public final class VisibilityUpdater implements Runnable {

    @Override
    public final void run() {
        int value = ((owner.showProgress) ? View.VISIBLE : View.GONE);
        PreviewActivity.peekPreviewProgress(owner.activity).setVisibility(value);
    }

    final PreviewUpdateTask owner;

    VisibilityUpdater(PreviewUpdateTask preview) {
        super();
        owner = preview;
    }

}
