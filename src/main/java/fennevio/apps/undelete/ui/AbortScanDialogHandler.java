/*
 * Dialog callback that aborts the activity's scan. Each call shows the aborting status and marks
 * the scan cancelled. A call made after cancellation is already set also clears the scanning state
 * and removes the restore progress view first.
 */
package fennevio.apps.undelete.ui;

import android.content.DialogInterface;

import fennevio.apps.undelete.R;

final class AbortScanDialogHandler extends a.c.a.b<DialogInterface, a.aa> implements a.a_2 {
	final ScanActivity activity;

	AbortScanDialogHandler(ScanActivity scanActivity) {
		activity = scanActivity;
	}

	@Override
	public final Object a(Object obj) {
		ScanActivity scanActivity = activity;
		if (scanActivity.cancelled.get()) {
			ScanActivity.setScanning(activity, false);
			scanActivity.getProgressLayout().removeView(scanActivity.getRestoreProgress().view);
		}
		scanActivity.getRestoreProgress().setStatusResId(R.string.message_aborting);
		scanActivity.cancelled.set(true);
		return a.aa.b;
	}
}
