/*
 * Dialog click handler for a FileErrorHandler that calls uploadToDrive with the parent's iterator,
 * file name and callbacks. Unlike RestartScanOnClick, it leaves iterator.pending unchanged first.
 */
package fennevio.apps.undelete.ui;

import android.content.DialogInterface;

import a.a_2;
import a.aa;

final class RetryScanOnClick extends a.c.a.b<DialogInterface, aa> implements a_2<DialogInterface, aa>
{
	final FileErrorHandler holder;
	final int which;
	public @Override
	aa a(DialogInterface from)
	{
		holder.parent.activity.uploadToDrive(holder.parent.iterator, holder.parent.fileName, holder.parent.onError, holder.parent.onSuccess);
		return aa.b;
	}


	RetryScanOnClick(FileErrorHandler holder, int which)
	{
		this.holder = holder;
		this.which = which;
	}
}
