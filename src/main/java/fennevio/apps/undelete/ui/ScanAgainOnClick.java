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
		ScanActivity activity = holder.parent.activity;
		PushbackIterator iterator = holder.parent.iterator;
		// The pending value is put back on the iterator first, so uploadToDropbox continues with it.
		iterator.pending = holder.parent.file;
		activity.uploadToDropbox(iterator, holder.parent.fileName, holder.parent.onError, holder.parent.onSuccess);
		return aa.b;
	}


	ScanAgainOnClick(WizardErrorHandler holder, int which)
	{
		this.holder = holder;
		this.which = which;
	}
}
