package fennevio.apps.undelete.ui;

import android.content.DialogInterface;

import fennevio.apps.undelete.StringResources;

final class AbortScanDialogHandler extends a.c.a.b<DialogInterface, a.aa> implements a.a_2<DialogInterface, a.aa> {
	final ScanActivity activity;

	AbortScanDialogHandler(ScanActivity scanActivity) {
		activity = scanActivity;
	}

	@Override
	public final Object a(Object obj) {
		ScanActivity scanActivity = activity;
		// A second abort, made while a stop is already pending, also ends scanning and removes the
		// progress panel at once.
		if (scanActivity.stopRequested.get()) {
			activity.scanning = false;
			scanActivity.getRootLayout().removeView(scanActivity.getProgressPanel().view);
		}
		// The aborting message and the stop flag are set on every call.
		scanActivity.getProgressPanel().setMessageResource(StringResources.message_aborting);
		scanActivity.stopRequested.set(true);
		return a.aa.b;
	}
}
