package fennevio.apps.undelete.ui;

import android.content.DialogInterface;

/**
 * Dialog callback that passes the owner's executor, retry count and task back to the activity's
 * startTask.
 */
final class DialogConfirmHandler extends a.c.a.b<DialogInterface, a.aa> implements a.a_2 {
	final ScanRetryTask owner;
	final a.c.a.j callback;

	DialogConfirmHandler(ScanRetryTask scanRetryTask, a.c.a.j ref) {
		owner = scanRetryTask;
		callback = ref;
	}

	@Override
	public final Object a(Object obj) {
		owner.activity.startTask(owner.executor, owner.retryCount, owner.task);
		return a.aa.b;
	}
}
