package fennevio.apps.undelete.ui;

import android.content.DialogInterface;

import a.a_2;
import a.aa;

final class ScanAgainOnClick extends a.c.a.b<DialogInterface, aa> implements a_2<DialogInterface, aa>
{
	final WizardErrorHandler holder;
	final int which;
	public @Override
	aa a(DialogInterface from)
	{
		ScanActivity activity = holder.parent.parent;
		ScanIterator iterator = holder.parent.iterator;
		// The pending value is put back on the iterator first, so resume continues with it.
		iterator.pending = holder.parent.pending;
		activity.resume(iterator, holder.parent.path, holder.parent.volume, holder.parent.progress);
		return aa.b;
	}


	ScanAgainOnClick(WizardErrorHandler holder, int which)
	{
		this.holder = holder;
		this.which = which;
	}
}
