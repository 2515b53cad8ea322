/*
 * Removes the progress view that AddEtaViewRunnable added. Any exception is logged under
 * "safeCall" and swallowed, so a failed removal never escapes run().
 */
package fennevio.apps.undelete.ui;

import tiny.lib.log.Log;

public final class RemoveEtaViewOnUiRunnable implements Runnable
{
	final ScanTask owner;
	public @Override
	void run()
	{
		try
		{   /* safeCall */
			ScanActivity.progressLayout(owner.activity).removeView(ScanActivity.getProgress(owner.activity).view);
		}
		catch(final Exception error)
		{
			Log.error("safeCall", error, new Object[0]);
		}
	}


	RemoveEtaViewOnUiRunnable(ScanTask owner)
	{
		this.owner = owner;
	}
}
