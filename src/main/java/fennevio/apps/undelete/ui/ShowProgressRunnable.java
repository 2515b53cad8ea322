/*
 * Attaches the restore progress panel and resets it: the status says "initializing", the ETA text
 * is built from 0 and the a.m.c value of owner.paths, and progress is 0.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.R;

import java.util.Collection;

public final class ShowProgressRunnable implements Runnable
{
	final FileRestoreTask owner;
	public @Override
	void run()
	{
		// ViewGroup.addView fails if the panel still has a parent, so it must have been removed
		// since it was last added.
		ScanActivity.progressLayout(owner.activity).addView(ScanActivity.progressPanel(owner.activity).view);
		ScanActivity.progressPanel(owner.activity).setStatusResId(R.string.message_initializing);
		ScanActivity.progressPanel(owner.activity).setEtaText(owner.activity.getString(R.string.restore_files_progress, 0, a.m.c((Collection)owner.paths)));
		ScanActivity.progressPanel(owner.activity).setProgress2(0);
	}


	ShowProgressRunnable(FileRestoreTask owner)
	{
		this.owner = owner;
	}
}
