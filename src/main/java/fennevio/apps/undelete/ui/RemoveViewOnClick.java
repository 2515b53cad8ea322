package fennevio.apps.undelete.ui;

import android.content.DialogInterface;

import a.a_2;
import a.aa;

final class RemoveViewOnClick extends a.c.a.b<DialogInterface, aa> implements a_2<DialogInterface, aa>
{
	final RestoreErrorHandler holder;
	final int which;
	/**
	 * Removes the progress panel from the scan activity's progress layout and then refreshes its title. The
	 * dialog argument is not read.
	 */
	public @Override
	aa a(DialogInterface from)
	{
		ScanActivity.progressLayout(holder.parent.activity).removeView(ScanActivity.progressPanel(holder.parent.activity).view);
		ScanActivity.onScanEnded(holder.parent.activity);
		return aa.b;
	}


	RemoveViewOnClick(RestoreErrorHandler holder, int which)
	{
		this.holder = holder;
		this.which = which;
	}
}
