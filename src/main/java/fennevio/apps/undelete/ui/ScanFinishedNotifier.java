/*
 * Runnable that marks the shared notification builder as finished. It titles it scan_complete and
 * fills the text from the scanner's results list held by FileScanner. It refreshes the
 * notification and posts it only if the activity's shouldNotify check passes.
 */
package fennevio.apps.undelete.ui;

import android.app.Notification;
import android.app.NotificationManager;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.util.FileScanner;

import java.util.Collection;

public final class ScanFinishedNotifier implements Runnable {
	final ScanTask owner;

	@Override
	public final void run() {
		ScanActivity.getNotificationBuilder(owner.activity).setContentTitle(owner.activity.getString(R.string.scan_complete));
		ScanActivity.getNotificationBuilder(owner.activity).setContentText(owner.activity.getString(R.string.notify_scan_no_eta, new Object[]{Integer.valueOf(a.m.c((Collection) FileScanner.holder.getScanner().results))}));
		ScanActivity.refreshNotification(owner.activity);
		if (ScanActivity.shouldNotify(owner.activity)) {
			NotificationManager notificationManager = ScanActivity.getNotificationManager(owner.activity);
			Notification notification = ScanActivity.getNotificationBuilder(owner.activity).build();
			if (notification == null) a.c.a.d.a();
			// The constant id 2 means this notification replaces an earlier one with the same id
			// rather than stacking next to it.
			notificationManager.notify(2, notification);
		}
	}

	ScanFinishedNotifier(ScanTask scanTask) {
		owner = scanTask;
	}
}
