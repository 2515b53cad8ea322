/*
 * Dialog callback that finishes the owning ScanRetryTask's activity. The dialog argument and the
 * stored callback are never read.
 */
package fennevio.apps.undelete.ui;

import android.content.DialogInterface;

final class DialogCloseHandler extends a.c.a.b<DialogInterface, a.aa> implements a.a_2 {
	final ScanRetryTask owner;
	final a.c.a.j callback;

	DialogCloseHandler(ScanRetryTask scanRetryTask, a.c.a.j ref) {
		owner = scanRetryTask;
		callback = ref;
	}

	@Override
	public final Object a(Object obj) {
		owner.activity.finish();
		return a.aa.b;
	}
}
