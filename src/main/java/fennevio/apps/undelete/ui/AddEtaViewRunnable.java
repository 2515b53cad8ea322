/*
 * Puts the scan activity's progress view into its progress layout and resets it to an
 * indeterminate "initializing" state with an ETA of "calculating". RemoveEtaViewRunnable and
 * RemoveEtaViewOnUiRunnable later remove this same view.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.R;

public final class AddEtaViewRunnable implements Runnable
{
	final ScanTask owner;
	public @Override
	void run()
	{
		ScanActivity.progressLayout(owner.activity).addView(ScanActivity.getProgress(owner.activity).view);
		ScanActivity.getProgress(owner.activity).setIndeterminate2(true);
		ScanActivity.getProgress(owner.activity).setStatusResId(R.string.message_initializing);
		ScanActivity.getProgress(owner.activity).setEtaText(owner.activity.getString(R.string.eta, owner.activity.getString(R.string.calculating)));
	}


	AddEtaViewRunnable(ScanTask owner)
	{
		this.owner = owner;
	}
}
