/*
 * Closes out a single-file restore on the scan activity. It removes the progress panel, shows a
 * long toast naming owner.fileName only when success is true, and then calls onScanEnded.
 */
package fennevio.apps.undelete.ui;

import android.widget.Toast;

import fennevio.apps.undelete.R;

public final class FinishProgressRunnable implements Runnable
{
	final SingleRestoreDoneCallback owner;
	final boolean success;
	public @Override
	void run()
	{
		// The panel is removed before the toast and onScanEnded, whether or not the restore
		// succeeded.
		ScanActivity.progressLayout(owner.activity).removeView(ScanActivity.progressPanel(owner.activity).view);
		if(success)
		{
			Toast toast = Toast.makeText(owner.activity, owner.activity.getString(R.string.toast_text_restore_success_multiple_no_click, owner.fileName), Toast.LENGTH_LONG);
			toast.show();
		}
		ScanActivity.onScanEnded(owner.activity);
	}


	FinishProgressRunnable(SingleRestoreDoneCallback owner, boolean success)
	{
		this.owner = owner;
		this.success = success;
	}
}
