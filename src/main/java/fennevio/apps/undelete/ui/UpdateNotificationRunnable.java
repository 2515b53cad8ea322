/*
 * Switches the scan notification to its finished state. The shared builder gets the scan-complete
 * title and text built from the scanner's results. refreshNotification is called every time, but a
 * notification is built and posted only when shouldNotify allows it.
 */
package fennevio.apps.undelete.ui;

import android.app.Notification;
import android.app.NotificationManager;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.util.FileScanner;

import java.util.Collection;

public final class UpdateNotificationRunnable implements Runnable
{
	final ScanTask owner;
	public @Override
	void run()
	{
		ScanActivity.getNotificationBuilder(owner.activity).setContentTitle(owner.activity.getString(R.string.scan_complete));
		ScanActivity.getNotificationBuilder(owner.activity).setContentText(owner.activity.getString(R.string.notify_scan_no_eta,
				a.m.c((Collection)FileScanner.holder.getScanner().results)));
		ScanActivity.refreshNotification(owner.activity);

		if(ScanActivity.shouldNotify(owner.activity))
		{
			NotificationManager notificationManager = ScanActivity.getNotificationManager(owner.activity);
			Notification notification = ScanActivity.getNotificationBuilder(owner.activity).build();
			if(notification == null) a.c.a.d.a();
			// Posting under id 2 replaces any notification this app is already showing with that
			// id.
			notificationManager.notify(2, notification);
		}
	}


	UpdateNotificationRunnable(ScanTask owner)
	{
		this.owner = owner;
	}
}
