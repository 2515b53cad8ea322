/*
 * Provider that creates a new NotificationCompat.Builder bound to the activity on each call to a()
 * and keeps no builder itself.
 */
package fennevio.apps.undelete.ui;

import android.support.v4.app.NotificationCompat;

final class NotificationBuilderProvider extends a.c.a.c<NotificationCompat.Builder> implements a.d_2<NotificationCompat.Builder> {
	final ScanActivity activity;

	NotificationBuilderProvider(ScanActivity scanActivity) {
		activity = scanActivity;
	}

	@Override
	public final Object a() {
		return new NotificationCompat.Builder(activity);
	}
}
