/*
 * Serves as the toast action of RestoreToastRunnable, which passes itself in to supply both the
 * activity and the name.
 */
package fennevio.apps.undelete.ui;

import a.aa;
import a.d_2;

/**
 * Opens the file list at the restored file.
 */
final class OpenRestoredFileAction extends a.c.a.c<aa> implements d_2<aa>
{
	final RestoreToastRunnable owner;


	OpenRestoredFileAction(RestoreToastRunnable owner)
	{
		this.owner = owner;
	}


	public @Override
	aa a()
	{
		PreviewActivity activity = owner.activity;
		// The intent is built from the name only, and the owner's PreviewActivity starts it.
		activity.startActivity(FSListIntents.createIntent(owner.name));
		return aa.b;
	}
}
