/*
 * Runnable that moves the activity's shared notification builder to the finished state. It sets
 * the scan-complete title and a text built from the results held by FileScanner's scanner, then
 * refreshes the notification. It posts the notification only when shouldNotify allows it.
 */
package fennevio.apps.undelete.ui;

import android.app.Notification;
import android.app.NotificationManager;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.util.FileScanner;

import java.util.Collection;

public final class ScanCompleteNotifier implements Runnable {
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
			// Posting under the fixed id 2 replaces any notification already shown with that id
			// instead of adding a second one.
			notificationManager.notify(2, notification);
		}
	}

	ScanCompleteNotifier(ScanTask scanTask) {
		owner = scanTask;
	}
}
