package fennevio.apps.undelete.ui;

import android.app.Notification;
import android.app.NotificationManager;

import fennevio.apps.undelete.StringResources;
import fennevio.apps.undelete.util.FileScanner;

import java.util.Collection;

public final class UpdateNotificationRunnable implements Runnable
{
	final ScanTask owner;
	public @Override
	void run()
	{
		// The builder is updated and the notification refreshed on every run. The subtitle counts
		// the results of the current scan.
		ScanActivity.notificationBuilder(owner.activity).setContentTitle(owner.activity.getString(StringResources.scan_complete));
		ScanActivity.notificationBuilder(owner.activity).setContentText(owner.activity.getString(StringResources.notify_scan_no_eta,
				a.m.c((Collection)FileScanner.holder.current().results)));
		ScanActivity.updateNotification(owner.activity);

		// The extra post is made only when notifications are enabled.
		if(ScanActivity.isNotificationEnabled(owner.activity))
		{
			NotificationManager nm = ScanActivity.notificationManager(owner.activity);
			Notification n2 = ScanActivity.notificationBuilder(owner.activity).build();
			if(n2 == null) a.c.a.d.a();
			// Id 2 is reused, so each post replaces the earlier notification with that id.
			nm.notify(2, n2);
		}
	}


	UpdateNotificationRunnable(ScanTask owner)
	{
		this.owner = owner;
	}
}
