/*
 * Wraps a native ext file system handle as a BlockReader. open asks the native layer for a handle,
 * and each instance method passes that handle with its arguments to a matching native call. Status
 * codes from the native side are mapped through ScanStatus, so callers only see true or false.
 * ExtVolumeHandler calls load during initialization and reports a failure to its listener.
 */
package fennevio.apps.undelete.storage.ext;

import fennevio.apps.undelete.storage.NativeHandle;
import fennevio.apps.undelete.storage.scan.BlockCallback;
import fennevio.apps.undelete.storage.scan.BlockReader;
import fennevio.apps.undelete.storage.scan.JournalScanProgress;
import fennevio.apps.undelete.storage.scan.FileSink;
import fennevio.apps.undelete.storage.scan.ScanStatus;

public class ExtFileSystem extends NativeHandle implements BlockReader {

	/**
	 * A zero native handle means the volume could not be opened, so null is returned instead of an
	 * instance. StorageBinder takes null as the cue to fall back to generic block access.
	 */
	public static ExtFileSystem open(String volumeLabel) {
		long handle = nativeOpen(volumeLabel);
		if (handle != 0)
			return new ExtFileSystem(handle);
		return null;
	}

	private ExtFileSystem(long handle) {
		super(handle);
	}

	@Override
	public final void close() {
		nativeClose(handle);
	}

	@Override
	public final long enumBlocks(int node, long size, BlockCallback callback) {
		// Only node and callback reach the native call; the size argument is not forwarded.
		return nativeEnumBlocks(handle, node, callback);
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
		return nativeScanJournalForDeletedFiles(handle, sink, progress);
	}

	@Override
	public final boolean load() {
		// The superblock is loaded first. Because && short-circuits, metadata is loaded only when
		// that step reports ScanStatus.Success, and any other code yields false.
		return ScanStatus.fromCode(nativeLoadSuperBlock(handle)) == ScanStatus.Success
				&& ScanStatus.fromCode(nativeLoadMetaData(handle)) == ScanStatus.Success;
	}

	@Override
	public final boolean readJournal() {
		return ScanStatus.fromCode(nativeReadJournal(handle)) == ScanStatus.Success;
	}

	@Override
	public final synchronized boolean readBlock(long nr, byte[] buffer) {
		return nativeReadBlock(handle, nr, buffer) == 0;
	}

	private static native long nativeOpen(String dev);

	private native long nativeClose(long fs);

	private native long nativeEnumBlocks(long fs, int node, BlockCallback cb);

	private native long nativeGetBlockSize(long fs);

	private native long nativeGetBlocksCount(long fs);

	private native int nativeGetBlockAllocation(long fs, long block);

	private native boolean nativeScanJournalForDeletedFiles(long fs, FileSink sink, JournalScanProgress progress);

	private native int nativeLoadSuperBlock(long fs);

	private native int nativeLoadMetaData(long fs);

	private native int nativeReadJournal(long fs);

	private native long nativeReadBlock(long fs, long block, byte[] buff);
}
