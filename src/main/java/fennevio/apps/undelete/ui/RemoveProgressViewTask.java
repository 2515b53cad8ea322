/*
 * Runnable that detaches the scan progress view from the activity's progress layout and logs,
 * instead of throwing, if that removal fails.
 */
package fennevio.apps.undelete.ui;

import tiny.lib.log.Log;

public final class RemoveProgressViewTask implements Runnable {
	final ScanTask owner;

	@Override
	public final void run() {
		try {
			ScanActivity.progressLayout(owner.activity).removeView(ScanActivity.getProgress(owner.activity).view);
		} catch (Exception e) {
			Log.exception("safeCall", e, new Object[0]);
		}
	}

	RemoveProgressViewTask(ScanTask scanTask) {
		owner = scanTask;
	}
}
