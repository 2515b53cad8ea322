/*
 * Scanner for ext volumes. Its initialization loads the file system through its BlockReader; if
 * that fails, it sends MESSAGE_FAILED with a localized text to the listener and returns false.
 */
package fennevio.apps.undelete.storage.ext;

import android.content.Context;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.IScanListener;
import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.storage.scan.BlockReader;
import fennevio.apps.undelete.storage.scan.FileScanner;

public final class ExtVolumeHandler extends FileScanner {

	public ExtVolumeHandler(Context appContext, BlockReader reader, StorageVolume volume) {
		super(appContext, reader, volume);
	}

	@Override
	protected final boolean initialize(IScanListener listener) {
		if (!reader.load()) {
			listener.onMessage(IScanListener.MESSAGE_FAILED, getContext().getString(R.string.message_fs_failed_read));
			return false;
		}
		return true;
	}
}
