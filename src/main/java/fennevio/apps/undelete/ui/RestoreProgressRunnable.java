/*
 * Runnable that FileRestoreTask posts when it is off the main thread. It sets the progress panel's
 * text from the stored index and the result of a.m.c on the owner's paths.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.R;

import java.util.ArrayList;
import java.util.Collection;

public final class RestoreProgressRunnable implements Runnable {
	final int index;
	final FileRestoreTask owner;
	final ArrayList list;

	@Override
	public final void run() {
		ScanActivity.progressPanel(owner.activity).setEtaText(owner.activity.getString(R.string.restore_files_progress, new Object[]{Integer.valueOf(index), Integer.valueOf(a.m.c((Collection) owner.paths))}));
	}

	RestoreProgressRunnable(int i, FileRestoreTask fileRestoreTask, ArrayList arrayList) {
		index = i;
		owner = fileRestoreTask;
		list = arrayList;
	}
}
