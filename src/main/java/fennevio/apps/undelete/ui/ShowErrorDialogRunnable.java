/*
 * Reports a failure from ScanRetryTask with an error dialog whose message is the label of the
 * Setting in result.a. Its retry and close buttons get handlers built from the same owner and
 * result. If building or showing the dialog throws, the error is logged and a long toast carries
 * the label instead.
 */
package fennevio.apps.undelete.ui;

import android.widget.Toast;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.Setting;

import tiny.lib.log.Log;
import tiny.lib.dialog.AlertDialogBuilder;

public final class ShowErrorDialogRunnable implements Runnable
{
	final ScanRetryTask owner;
	final a.c.a.j result;
	public @Override
	void run()
	{
		Exception thrown = null;
		try
		{
			final AlertDialogBuilder builder = new AlertDialogBuilder();
			builder.setTitle(R.string.error);
			builder.message = ((Setting)result.a).label;
			builder.setPositiveButton(R.string.retry, new DialogRetryHandler(owner, result));
			builder.setNegativeButton(R.string.close, new DialogCloseHandler(owner, result));
			builder.buildDialog().show();
		}
		catch(Exception error)
		{
			thrown = error;
			Log.error("safeCall", thrown, new Object[0]);
		}
		if(thrown != null)
		{
			/* if the alert dialog couldn't be set up or shown, show a toast instead */
			String text = String.format("%s: %s!", owner.activity.getString(R.string.error), ((Setting)result.a).label);
			// For example, with an error string of "Error" and a label of "No space", the toast
			// reads "Error: No space!".
			Toast toast = Toast.makeText(owner.activity, text, Toast.LENGTH_LONG);
			toast.show();
		}
	}


	ShowErrorDialogRunnable(ScanRetryTask owner, a.c.a.j result)
	{
		this.owner = owner;
		this.result = result;
	}
}
