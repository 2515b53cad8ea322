/*
 * Provider that looks up the activity's notification system service and returns it cast to
 * NotificationManager. A null lookup first reaches a.c.a.d.a() and, failing that, ends in an a.z
 * exception.
 */
package fennevio.apps.undelete.ui;

import android.app.NotificationManager;
import android.content.Context;

final class NotificationManagerProvider extends a.c.a.c<NotificationManager> implements a.d_2<NotificationManager> {
	final ScanActivity activity;

	NotificationManagerProvider(ScanActivity scanActivity) {
		activity = scanActivity;
	}

	@Override
	public final Object a() {
		Object systemService = activity.getSystemService(Context.NOTIFICATION_SERVICE);
		if (systemService == null) a.c.a.d.a();
		if (systemService != null) {
			return (NotificationManager) systemService;
		}
		throw new a.z("kotlin.Any cannot be cast to android.app.NotificationManager");
	}
}
