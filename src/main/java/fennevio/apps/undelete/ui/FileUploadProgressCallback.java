/*
 * Per-file progress callback that FileListHandler passes to uploadToDrive. On the main thread it
 * makes the progress view determinate and shows the shared counter, both as the progress value and
 * as "count of total" text. It also names the file being uploaded, then moves the counter on when
 * the file differs from the one held in counterRef. Off the main thread it posts a
 * FileRestoreProgressUpdater built from this callback and the file.
 */
package fennevio.apps.undelete.ui;

import a.aa;
import a.c.a.c;
import a.c.a.d;
import a.c.a.h;
import a.c.a.j;
import a.e_2;
import a.m;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.ui.base.ProgressView;
import tiny.lib.misc.GlobalHooks;

import java.util.Collection;
import java.util.List;

final class FileUploadProgressCallback extends c<aa> implements e_2<FileObject, aa> {
    /**
     * Holds the last reported file, not a count; FileListHandler starts it as null.
     */
    final j counterRef;
    final ScanActivity activity;
    final ProgressView progress;
    final h counter;
    final List files;

    FileUploadProgressCallback(ScanActivity activity, j counterRef, ProgressView progress, h counter, List files) {
        super();
        this.activity = activity;
        this.counterRef = counterRef;
        this.progress = progress;
        this.counter = counter;
        this.files = files;
    }

    @Override
    public aa a(final FileObject file) {
        if (d.a(Thread.currentThread(), GlobalHooks.getMainLooper())) {
            this.progress.setIndeterminate2(false);
            // The count is shown before it is advanced. With files A then B, the first A shows 0
            // and a repeated A shows 1. B then shows 1 before the counter becomes 2.
            this.progress.setProgress2(counter.a);
            this.progress.setEtaText(activity.getString(R.string.restore_files_progress, counter.a, m.c((Collection) files)));

            this.progress.setStatusText(activity.getString(R.string.uploading_file, file.getDisplayName()));

            // Advance the counter only when a different file is reported.
            if (!d.a((FileObject) counterRef.a, file)) {
                counter.a++;
                counterRef.a = file;
            }

        } else
            GlobalHooks.post(new FileRestoreProgressUpdater(this, file));
        return aa.b;
    }
}
