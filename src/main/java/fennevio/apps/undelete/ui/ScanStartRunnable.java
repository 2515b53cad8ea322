/*
 * Runnable that opens SaveFileDialog for the activity's storage volume and gives it a
 * RestorePathHandler carrying the file list, which performs the restore once a folder is picked.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.ui.base.SaveFileDialog;

import java.util.List;

public final class ScanStartRunnable implements Runnable {
	final ScanActivity activity;
	final List paths;

	@Override
	public final void run() {
		SaveFileDialog.saveToVolume(ScanActivity.getStorageVolume(activity), new RestorePathHandler(activity, paths));
	}

	ScanStartRunnable(ScanActivity scanActivity, List list) {
		activity = scanActivity;
		paths = list;
	}
}
