/*
 * Success callback of a Drive folder listing: given the target folder, it uploads the parent's
 * files into it. It first sets up the activity's restore progress view, taking the progress from
 * the shared counter and the maximum from the file count. It then calls uploadToDrive with a
 * PushbackIterator over the files, a FileUploadProgressCallback that advances the counter, and a
 * MultiRestoreDoneCallback that ends the scan.
 */
package fennevio.apps.undelete.ui;

import a.aa;
import a.c.a.c;
import a.c.a.d;
import a.c.a.h;
import a.c.a.j;
import a.e_2;
import a.m;

import com.google.api.services.drive.model.File;

import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.ui.base.ProgressView;
import tiny.lib.misc.GlobalHooks;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

final class FileListHandler extends c<aa> implements e_2<File, aa> {
    final RestoreSetupCallback parent;

    FileListHandler(RestoreSetupCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public aa a(final File folder) {
        final ScanActivity activity = this.parent.activity;
        final List files = this.parent.files;

        final String folderId = folder.getId();
        if (folderId == null)
            d.a();

        final String fileName = this.parent.fileName;
        final ProgressView progress = activity.getRestoreProgress();

        final List<FileObject> finalFiles = files != null ? m.a((Iterable) files) : null;
        Iterator<FileObject> iter = null;
        if (finalFiles != null)
            iter = finalFiles.iterator();

        // With a null files list this returns before touching the progress view or starting an
        // upload, so no done callback is created and the scan is not ended here.
        if (!(iter != null) || !(finalFiles != null))
            return aa.b;

        // Mutable holders shared with the upload progress callback.
        final h counter = new h();
        counter.a = 0;
        final j last = new j();
        last.a = null;

        // Off the main thread a ProgressUpdateRunnable is posted instead; it reads counter when it
        // runs, not now.
        if (d.a(Thread.currentThread(), GlobalHooks.getMainLooper())) {
            progress.setProgress2(counter.a);
            progress.setMax2(m.c((Collection) finalFiles));
        } else
            GlobalHooks.post(new ProgressUpdateRunnable(progress, counter, finalFiles));

        // The folder id is the upload target; per-file reports go to the progress callback and the
        // final result goes to the done callback, and both share progress.
        activity.uploadToDrive(new PushbackIterator(iter),
                folderId,
                new FileUploadProgressCallback(activity, last, progress, counter, finalFiles),
                new MultiRestoreDoneCallback(activity, fileName, progress)
        );

        return aa.b;
    }
}
