/*
 * Dialog click handler for a WizardErrorHandler: it calls the parent's onSuccess with false and
 * returns aa.b.
 */
package fennevio.apps.undelete.ui;

import android.content.DialogInterface;

import a.a_2;
import a.aa;

final class PauseScanOnClick extends a.c.a.b<DialogInterface, aa> implements a_2<DialogInterface, aa>
{
	final WizardErrorHandler holder;
	final int which;
	public @Override
	aa a(DialogInterface from)
	{
		holder.parent.onSuccess.a(false);
		return aa.b;
	}


	PauseScanOnClick(WizardErrorHandler holder, int which)
	{
		this.holder = holder;
		this.which = which;
	}
}
