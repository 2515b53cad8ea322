/*
 * Scanner for FAT volumes. initialize always succeeds without touching the reader, since
 * FatFileSystem.load has no work to do.
 */
package fennevio.apps.undelete.storage.fat;

import android.content.Context;

import fennevio.apps.undelete.storage.IScanListener;
import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.storage.scan.BlockReader;
import fennevio.apps.undelete.storage.scan.FileScanner;

public final class FatVolumeHandler extends FileScanner {

	public FatVolumeHandler(Context appContext, BlockReader reader, StorageVolume volume) {
		super(appContext, reader, volume);
	}

	@Override
	protected final boolean initialize(IScanListener listener) {
		return true;
	}
}
