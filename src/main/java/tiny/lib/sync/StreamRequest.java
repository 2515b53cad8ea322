package tiny.lib.sync;

import java.io.File;
import java.io.InputStream;

import tiny.lib.misc.GlobalHooks;

/**
 * Request carrying a stream under a name; file and token are always null. Errors are posted only
 * when a listener is set.
 */
final class StreamRequest {
	
	public StreamRequest(DriveService owner, InputStream stream,
			String name, FileCallback listener) {
		this.owner = owner;
		this.listener = listener;
		this.file = null;
		this.name = name;
		this.stream = stream;
		this.token = null;
	}

	final InputStream stream;
	final File file;
	final FileCallback listener;
	final String token;
	final String name;
	final DriveService owner;
	
	public final void notifyError(int errorCode) {
		
		if (listener != null) {
			GlobalHooks.post( new StreamErrorTask(this, errorCode) );
		}
	}
	
}
