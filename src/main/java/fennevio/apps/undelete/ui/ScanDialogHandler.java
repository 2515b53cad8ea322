package fennevio.apps.undelete.ui;

import android.content.DialogInterface;

/**
 * Dialog callback that starts a scan on the activity and ignores the dialog.
 */
final class ScanDialogHandler extends a.c.a.b<DialogInterface, a.aa> implements a.a_2<DialogInterface, a.aa> {
	final ScanActivity activity;

	ScanDialogHandler(ScanActivity scanActivity) {
		activity = scanActivity;
	}

	@Override
	public final Object a(Object obj) {
		activity.beginScan();
		return a.aa.b;
	}
}
