/*
 * Handles a dialog click for a RestoreErrorHandler by reaching through holder.parent to its
 * activity and file list, so the new attempt uses the same files as the parent.
 */
package fennevio.apps.undelete.ui;

import android.content.DialogInterface;

import a.a_2;
import a.aa;

final class DismissDialogOnClick extends a.c.a.b<DialogInterface, aa> implements a_2<DialogInterface, aa>
{
	final RestoreErrorHandler holder;
	final int which;
	public @Override
	aa a(DialogInterface from)
	{
		// Starts the Drive restore of the parent's files again.
		holder.parent.activity.restoreToDrive(holder.parent.files);
		return aa.b;
	}


	DismissDialogOnClick(RestoreErrorHandler holder, int which)
	{
		this.holder = holder;
		this.which = which;
	}
}
