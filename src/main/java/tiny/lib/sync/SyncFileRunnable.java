/*
 * Runnable that delivers a Drive file to the sync request's listener through onSuccess;
 * notifySuccess posts it only when a listener exists.
 */
package tiny.lib.sync;

import com.google.api.services.drive.model.File;

final class SyncFileRunnable implements Runnable {
	final SyncRequest request;
	final File file;
	SyncFileRunnable(SyncRequest syncRequest,
			File driveFile) {
		this.request = syncRequest;
		this.file = driveFile;
	}
	@Override
	public final void run() {
		TransferListener listener = request.listener;
		String name = request.name;
		listener.onSuccess(file);
	}
}
