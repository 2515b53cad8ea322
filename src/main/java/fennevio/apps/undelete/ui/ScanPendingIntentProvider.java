/*
 * Provider that builds an activity PendingIntent opening ScanActivity, using the activity as
 * context and request code 2.
 */
package fennevio.apps.undelete.ui;

import android.app.PendingIntent;
import android.content.Context;

import tiny.lib.support.AppUtils;

final class ScanPendingIntentProvider extends a.c.a.c<PendingIntent> implements a.d_2<PendingIntent> {
	final ScanActivity activity;

	ScanPendingIntentProvider(ScanActivity scanActivity) {
		activity = scanActivity;
	}

	@Override
	public final Object a() {
		return AppUtils.getActivityPendingIntent(AppUtils.createIntent(ScanActivity.class), (Context) activity, 2);
	}
}
