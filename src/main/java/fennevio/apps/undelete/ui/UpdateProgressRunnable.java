/*
 * Refreshes an upload progress view for one file. The maximum and the ETA text come from
 * owner.files, the progress from owner.count.a, and the status text from the file's display name.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;

import java.util.Collection;

public final class UpdateProgressRunnable implements Runnable
{
	final UploadProgressCallback owner;
	final FileObject file;
	public @Override
	void run()
	{
		owner.progressView.setMax2(a.m.c((Collection)owner.files));
		owner.progressView.setProgress2(owner.count.a);
		owner.progressView.setIndeterminate2(false);
		owner.progressView.setEtaText(owner.activity.getString(R.string.restore_files_progress, owner.count.a, a.m.c((Collection)owner.files)));
		owner.progressView.setStatusText(owner.activity.getString(R.string.uploading_file, file.getDisplayName()));
		// The view is filled before this step, so it shows the count from before any increment.
		// With 3 files, the first new file reads 0 of 3. count.a and currentFile.a change only
		// when a.c.a.d.a returns false.
		if(!a.c.a.d.a((FileObject)owner.currentFile.a, file))
		{
			owner.count.a++;
			owner.currentFile.a = file;
		}
	}


	UpdateProgressRunnable(UploadProgressCallback owner, FileObject file)
	{
		this.owner = owner;
		this.file = file;
	}
}
