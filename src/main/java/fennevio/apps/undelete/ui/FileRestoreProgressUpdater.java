/*
 * Runnable that refreshes the upload progress panel for one file. It switches the panel to
 * determinate mode, shows the counter as both progress and progress text, and names the file being
 * uploaded.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;

import java.util.Collection;

public final class FileRestoreProgressUpdater implements Runnable {
	final FileObject file;
	final FileUploadProgressCallback owner;

	@Override
	public final void run() {
		owner.progress.setIndeterminate2(false);
		owner.progress.setProgress2(owner.counter.a);
		owner.progress.setEtaText(owner.activity.getString(R.string.restore_files_progress, new Object[]{Integer.valueOf(owner.counter.a), Integer.valueOf(a.m.c((Collection) owner.files))}));
		owner.progress.setStatusText(owner.activity.getString(R.string.uploading_file, new Object[]{file.getDisplayName()}));
		// The counter advances only when this file differs from the one last stored in counterRef,
		// so repeated updates for one file count it once. The value shown is read before this
		// step, so the first file shows 0.
		if (!a.c.a.d.a((FileObject) owner.counterRef.a, file)) {
			owner.counter.a++;
			owner.counterRef.a = file;
		}
	}

	FileRestoreProgressUpdater(FileUploadProgressCallback fileUploadProgressCallback, FileObject fileObject) {
		owner = fileUploadProgressCallback;
		file = fileObject;
	}
}
