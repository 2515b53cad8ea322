/*
 * Dialog click handler for a WizardErrorHandler that calls uploadToDropbox with the parent's
 * iterator, file name and callbacks. Unlike ScanAgainOnClick, it leaves iterator.pending unchanged
 * first.
 */
package fennevio.apps.undelete.ui;

import android.content.DialogInterface;

import a.a_2;
import a.aa;

final class ResumeScanOnClick extends a.c.a.b<DialogInterface, aa> implements a_2<DialogInterface, aa>
{
	final WizardErrorHandler holder;
	final int which;
	public @Override
	aa a(DialogInterface from)
	{
		holder.parent.activity.uploadToDropbox(holder.parent.iterator, holder.parent.fileName, holder.parent.onError, holder.parent.onSuccess);
		return aa.b;
	}


	ResumeScanOnClick(WizardErrorHandler holder, int which)
	{
		this.holder = holder;
		this.which = which;
	}
}
