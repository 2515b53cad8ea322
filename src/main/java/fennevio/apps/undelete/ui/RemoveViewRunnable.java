/*
 * FileSaveTask posts this to the UI thread at the end of a save; it detaches the restore progress
 * view from the activity's growing layout.
 */
package fennevio.apps.undelete.ui;

final class RemoveViewRunnable implements Runnable {
    final FileSaveTask owner;

    @Override
    public final void run() {
        PreviewActivity.peekGrowingLayout(owner.callbackHolder.owner.activity).removeView(PreviewActivity.peekRestoreProgress(owner.callbackHolder.owner.activity).view);
    }

    RemoveViewRunnable(FileSaveTask fileSaveTask) {
        super();
        owner = fileSaveTask;
    }

}
