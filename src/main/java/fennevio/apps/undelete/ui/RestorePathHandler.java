/*
 * Callback for a chosen folder path. It closes any open action mode, trims the path with
 * FileScanner.trimPath, and restores the held file list into that folder through restoreToFolder.
 */
package fennevio.apps.undelete.ui;

import android.support.v7.view.ActionMode;

import fennevio.apps.undelete.util.FileScanner;

import java.io.File;
import java.util.List;

final class RestorePathHandler extends a.c.a.c<a.aa> implements a.e_2 {
	final ScanActivity activity;
	final List paths;

	RestorePathHandler(ScanActivity scanActivity, List list) {
		activity = scanActivity;
		paths = list;
	}

	@Override
	public final Object a(Object obj) {
		String str = (String) obj;
		ActionMode actionMode = ScanActivity.getActionMode(activity);
		if (actionMode != null) {
			actionMode.finish();
		}
		FileScanner.getStorageService();
		activity.restoreToFolder(new File(FileScanner.trimPath(str)), paths);
		return a.aa.b;
	}
}
