/*
 * Carries one Drive sync job: a stream or path under a name, a label kept in token, and the
 * listener. The notify methods post SyncFileRunnable, SyncErrorTask or SyncCompleteRunnable
 * through GlobalHooks and do nothing when no listener is set.
 */
package tiny.lib.sync;

import java.io.File;
import java.io.InputStream;

import tiny.lib.misc.GlobalHooks;

final class SyncRequest {
	
	public SyncRequest(DriveService owner, InputStream stream,
			String name, String label, TransferListener listener) {
		this.owner = owner;
		this.listener = listener;
		this.file = null;
		this.name = name;
		this.stream = stream;
		this.token = label;
	}
	
	/**
	 * The path form leaves stream null and stores the path in name.
	 */
	public SyncRequest(DriveService owner, String filePath,
			String label, TransferListener listener) {
		this(owner, null, filePath, label, listener);
	}

	final InputStream stream;
	final File file;
	final TransferListener listener;
	final String token;
	final String name;
	final DriveService owner;
	
	public final void notifySuccess(com.google.api.services.drive.model.File file) {
		if (listener != null) {
			GlobalHooks.post( new SyncFileRunnable(this, file) );
		}
	}
	
	public final void notifyError(int errorCode) {
		if (listener != null) {
			GlobalHooks.post( new SyncErrorTask(this, errorCode) );
		}
	}
	
	public final void notifyComplete() {
		if (listener != null) {
			GlobalHooks.post( new SyncCompleteRunnable(this) );
		}
	}
}
