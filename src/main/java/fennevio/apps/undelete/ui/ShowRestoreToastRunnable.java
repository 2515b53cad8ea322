/*
 * Closes out a multi-file restore. It shows a long toast naming owner.fileName only when success
 * is true, removes the callback's own progress view rather than progressPanel, then calls
 * onScanEnded.
 */
package fennevio.apps.undelete.ui;

import android.widget.Toast;

import fennevio.apps.undelete.R;

public final class ShowRestoreToastRunnable implements Runnable
{
	final MultiRestoreDoneCallback owner;
	final boolean success;
	public @Override
	void run()
	{
		if(success)
		{
			Toast toast = Toast.makeText(owner.activity, owner.activity.getString(R.string.toast_text_restore_success_multiple_no_click, owner.fileName), Toast.LENGTH_LONG);
			toast.show();
		}
		ScanActivity.progressLayout(owner.activity).removeView(owner.progress.view);
		ScanActivity.onScanEnded(owner.activity);
	}


	ShowRestoreToastRunnable(MultiRestoreDoneCallback owner, boolean success)
	{
		this.owner = owner;
		this.success = success;
	}
}
