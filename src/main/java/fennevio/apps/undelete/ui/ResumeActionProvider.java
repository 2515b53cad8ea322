/*
 * Provider that builds the notification action offering to resume the scan in the background. The
 * action uses a play icon looked up by name, the resume_in_background label, and a service
 * PendingIntent carrying UndeleteService's resumeScanAction.
 */
package fennevio.apps.undelete.ui;

import android.support.v4.app.NotificationCompat;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.util.UndeleteService;

import tiny.lib.support.AppUtils;
import tiny.lib.dialog.AppContext;

final class ResumeActionProvider extends a.c.a.c<NotificationCompat.Action> implements a.d_2<NotificationCompat.Action> {
	final ScanActivity activity;

	ResumeActionProvider(ScanActivity scanActivity) {
		activity = scanActivity;
	}

	@Override
	public final Object a() {
		return new NotificationCompat.Action(AppContext.lookupCode("R.drawable.ic_action_av_play"), (CharSequence) activity.getString(R.string.resume_in_background), AppUtils.getServicePendingIntent(AppUtils.createActionIntent(UndeleteService.class, UndeleteService.resumeScanAction)));
	}
}
