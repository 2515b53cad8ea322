/*
 * Called with the folder path that PreviewStarter's SaveFileDialog.saveToVolume call delivers. It
 * starts a FileSaveTask for the activity's current file on the AppContext executors. Before
 * submitting, it marks the activity busy and adds the restore progress view, which FileSaveTask
 * removes later. With no current file, nothing happens.
 */
package fennevio.apps.undelete.ui;

import a.e_2;

import fennevio.apps.undelete.storage.FileObject;

import tiny.lib.dialog.AppContext;

final class PreviewSaveCallback extends a.c.a.c<a.aa> implements e_2 {

    final PreviewStarter owner;

    PreviewSaveCallback(PreviewStarter previewStarter) {
        super();
        owner = previewStarter;
    }

    @Override
    public final Object a(Object path) {
        String targetDirPath = (String) path;
        FileObject fileObject = PreviewActivity.peekFileObject(owner.activity);
        if (fileObject != null) {
            PreviewActivity.setBusy(owner.activity, true);
            // A Back press during an earlier save left the flag set, which would end this save at once.
            PreviewActivity.peekCancelFlag(owner.activity).set(false);

            PreviewActivity.peekGrowingLayout(owner.activity).addView(PreviewActivity.peekRestoreProgress(owner.activity).view);

            AppContext.INSTANCE.executors.submit(new FileSaveTask(fileObject, this, targetDirPath));
        }
        return a.aa.b;
    }

}
