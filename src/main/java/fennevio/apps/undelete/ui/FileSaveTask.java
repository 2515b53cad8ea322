/*
 * Restores a FileObject into a target folder and reports the outcome to the PreviewActivity. a()
 * trims the path and creates the folder, then passes the activity's cancel flag and restore
 * progress view to FileScanner.restoreFile. It then posts a result toast, asks the media scanner
 * to index the new file, queues removal of the progress view and clears the busy flag. The file
 * keeps the FileObject's own name.
 */
package fennevio.apps.undelete.ui;

import a.d_2;

import android.media.MediaScannerConnection;

import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.util.FileScanner;

import java.io.File;

final class FileSaveTask extends a.c.a.c<a.aa> implements d_2<a.aa> {

    final FileObject fileObject;

    final PreviewSaveCallback callbackHolder;

    final String directoryPath;

    FileSaveTask(FileObject fileObject, PreviewSaveCallback previewSaveCallback, String directoryPath) {
        super();
        this.fileObject = fileObject;
        callbackHolder = previewSaveCallback;
        this.directoryPath = directoryPath;
    }

    @Override
    public final Object a() {
        FileScanner.holder.getScanner();
        String directoryPath = FileScanner.trimPath(this.directoryPath);
        File directory = new File(directoryPath);
        // The mkdirs() result is ignored, so a folder that already exists is fine; the restore
        // outcome alone feeds the toast.
        directory.mkdirs();
        String fileName = fileObject.getFileName();
        File file = new File(directory, fileName);

        PreviewActivity activity = callbackHolder.owner.activity;

        FileScanner.holder.getScanner();
        boolean restored = FileScanner.restoreFile(fileObject, file,
                PreviewActivity.peekCancelFlag(callbackHolder.owner.activity),
                PreviewActivity.peekRestoreProgress(callbackHolder.owner.activity));

        activity.runOnUiThread(new RestoreToastRunnable(activity, directory.getAbsolutePath(), restored));

        String filePath = file.getAbsolutePath();
        MediaScannerConnection.scanFile(activity, new String[]{filePath != null ? filePath : ""}, null, EmptyScanListener.INSTANCE);

        activity.runOnUiThread(new RemoveViewRunnable(this));
        // setBusy(false) runs on this worker thread right after the view removal is only queued,
        // so the flag can clear before the view is gone from the screen.
        PreviewActivity.setBusy(callbackHolder.owner.activity, false);
        return a.aa.b;
    }
}
