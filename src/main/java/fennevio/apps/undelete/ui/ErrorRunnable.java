/*
 * PreviewUpdateTask posts this to the UI thread when its task throws; it calls showNoPreviewText
 * on the task's activity.
 */
package fennevio.apps.undelete.ui;

final class ErrorRunnable implements Runnable {

    final PreviewUpdateTask owner;

    @Override
    public final void run() {
        owner.activity.showNoPreviewText();
    }

    ErrorRunnable(PreviewUpdateTask previewUpdateTask) {
        super();
        owner = previewUpdateTask;
    }

}
