package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.StringResources;
import fennevio.apps.undelete.storage.FileObject;

import java.util.Collection;

/**
 * Runnable that shows the restore progress for one file in the owner's progress dialog.
 */
public final class FileRestoreProgressUpdater implements Runnable {
	final FileObject file;
	final FileUploadProgressCallback owner;

	@Override
	public final void run() {
		owner.progress.setIndeterminate(false);
		owner.progress.setProgress(owner.counter.element);
		owner.progress.setMessage(owner.activity.getString(StringResources.restore_files_progress, new Object[]{Integer.valueOf(owner.counter.element), Integer.valueOf(a.m.c((Collection) owner.files))}));
		owner.progress.setSubtitle(owner.activity.getString(StringResources.uploading_file, new Object[]{file.getDisplayName()}));
		// counter and counterRef change together, and only after the progress is shown. The number
		// displayed is therefore the value before this file.
		if (!a.c.a.d.a((FileObject) owner.counterRef.element, file)) {
			owner.counter.element++;
			owner.counterRef.element = file;
		}
	}

	FileRestoreProgressUpdater(FileUploadProgressCallback fileUploadProgressCallback, FileObject fileObject) {
		owner = fileUploadProgressCallback;
		file = fileObject;
	}
}
