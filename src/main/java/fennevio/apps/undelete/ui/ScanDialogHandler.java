package fennevio.apps.undelete.ui;

import android.content.DialogInterface;

/**
 * Dialog callback that aborts the activity's scan and ignores the dialog.
 */
final class ScanDialogHandler extends a.c.a.b<DialogInterface, a.aa> implements a.a_2 {
	final ScanActivity activity;

	ScanDialogHandler(ScanActivity scanActivity) {
		activity = scanActivity;
	}

	@Override
	public final Object a(Object obj) {
		activity.abortScan();
		return a.aa.b;
	}
}
