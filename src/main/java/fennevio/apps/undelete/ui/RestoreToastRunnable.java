/*
 * Builds the outcome toast for a restore on the preview screen.
 */
package fennevio.apps.undelete.ui;

import android.widget.Toast;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.ToastManager;

/**
 * Displays a toast with the result of a restore operation.
 */
final class RestoreToastRunnable implements Runnable
{
	final PreviewActivity activity;
	final String name;
	final boolean success;


	RestoreToastRunnable(PreviewActivity activity, String name, boolean success)
	{
		this.activity = activity;
		this.name = name;
		this.success = success;
	}


	public @Override
	void run()
	{
		// success picks the string: true gives toast_text_restore_success and false gives
		// toast_text_restore_error.
		final int mid = success ? R.string.toast_text_restore_success : R.string.toast_text_restore_error;
		final int dur = Toast.LENGTH_LONG;
		
		// OpenRestoredFileAction is attached as the toast action in both cases and reads this
		// runnable's activity and name.
		ToastManager.make(activity, mid, dur, new OpenRestoredFileAction(this)).show();
	}
}
