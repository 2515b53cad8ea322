/*
 * Native-backed BlockReader for FAT volumes, built like the ext reader. open yields an instance
 * only for a nonzero native handle, and each method passes that handle to its native counterpart.
 * load and readJournal do no work and always return true, so FatVolumeHandler has nothing to
 * initialize.
 */
package fennevio.apps.undelete.storage.fat;

import fennevio.apps.undelete.storage.NativeHandle;
import fennevio.apps.undelete.storage.scan.BlockCallback;
import fennevio.apps.undelete.storage.scan.BlockReader;
import fennevio.apps.undelete.storage.scan.JournalScanProgress;
import fennevio.apps.undelete.storage.scan.FileSink;

public class FatFileSystem extends NativeHandle implements BlockReader {

	public static FatFileSystem open(String volumeLabel) {
		long handle = nativeOpen(volumeLabel);
		if (handle != 0)
			return new FatFileSystem(handle);
		return null;
	}

	private FatFileSystem(long handle) {
		super(handle);
	}

	@Override
	public final void close() {
		nativeClose(handle);
	}

	@Override
	public final long enumBlocks(int node, long size, BlockCallback callback) {
		// Unlike the ext reader, this one forwards the size argument to the native enumeration.
		return nativeEnumBlocks(handle, node, size, callback);
	}

	@Override
	public final long getBlockSize() {
		return nativeGetBlockSize(handle);
	}

	@Override
	public final long getBlocksCount() {
		return nativeGetBlocksCount(handle);
	}

	@Override
	public final int getBlockAllocation(long block) {
		return nativeGetBlockAllocation(handle, block);
	}

	@Override
	public final boolean scanJournal(FileSink sink, JournalScanProgress progress) {
		// The progress object is not passed on; only the sink receives results.
		return nativeScanJournalForDeletedFiles(handle, sink);
	}

	@Override
	public final boolean load() {
		return true;
	}

	@Override
	public final boolean readJournal() {
		return true;
	}

	@Override
	public final synchronized boolean readBlock(long nr, byte[] buffer) {
		return nativeReadBlock(handle, nr, buffer) != 0;
	}

	private static native long nativeOpen(String dev);

	private static native long nativeClose(long fs);

	private native long nativeEnumBlocks(long fs, int node, long size, BlockCallback cb);

	private native long nativeGetBlockSize(long fs);

	private native long nativeGetBlocksCount(long fs);

	private native int nativeGetBlockAllocation(long fs, long block);

	private native boolean nativeScanJournalForDeletedFiles(long fs, FileSink sink);

	private native long nativeReadBlock(long fs, long block, byte[] buff);
}
