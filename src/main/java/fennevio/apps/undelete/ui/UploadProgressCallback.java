/*
 * Handles per-file progress during a restore or upload. Each report sets the progress view's max,
 * its position, the count text and a status line with the file's display name. The count and the
 * last reported file are kept in holders shared across calls, so the count advances when a new
 * file is reported rather than on every report. Off the UI thread the update is posted as an
 * UpdateProgressRunnable instead.
 */
package fennevio.apps.undelete.ui;

import a.e_2;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.ui.base.ProgressView;
import tiny.lib.misc.GlobalHooks;

import java.util.Collection;
import java.util.List;

final class UploadProgressCallback extends a.c.a.c<a.aa> implements e_2 {

    final ScanActivity activity;
    final ProgressView progressView;
    final List files;
    final a.c.a.j currentFile;
    final a.c.a.h count;

    UploadProgressCallback(ScanActivity activity, ProgressView progressView, List files, a.c.a.j currentFile, a.c.a.h count) {
        super();
        this.activity = activity;
        this.progressView = progressView;
        this.files = files;
        this.currentFile = currentFile;
        this.count = count;
    }

    @Override
    public final Object a(Object o) {
        FileObject file = (FileObject) o;
        if (a.c.a.d.a(Thread.currentThread(), GlobalHooks.mainThread())) {
            this.progressView.setMax2(a.m.c((Collection) this.files));
            // The view shows the count as it was before this file. For example, with 5 files and 2
            // already counted, the first report for a third file shows 2 of 5 and then raises the
            // count to 3.
            this.progressView.setProgress2(this.count.a);
            this.progressView.setIndeterminate2(false);
            this.progressView.setEtaText((CharSequence) activity.getString(R.string.restore_files_progress, Integer.valueOf(this.count.a), Integer.valueOf(a.m.c((Collection) this.files))));
            this.progressView.setStatusText((CharSequence) activity.getString(R.string.uploading_file, file.getDisplayName()));
            // Counts each file once, on its first progress report
            if (!a.c.a.d.a((FileObject) this.currentFile.a, file)) {
                this.count.a++;
                this.currentFile.a = file;
            }
        } else {
            GlobalHooks.post((Runnable) new UpdateProgressRunnable(this, file));
        }

        return a.aa.b;
    }
}
