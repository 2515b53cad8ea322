/*
 * Fallback BlockReader that reads raw blocks from any device the native layer can open, with no
 * knowledge of the file system. Block enumeration reports 0, allocation is always 0, and load,
 * readJournal and scanJournal succeed without doing anything. StorageBinder also uses
 * isBlockDevice to filter mount entries.
 */
package fennevio.apps.undelete.storage.generic;

import fennevio.apps.undelete.storage.NativeHandle;
import fennevio.apps.undelete.storage.scan.BlockCallback;
import fennevio.apps.undelete.storage.scan.BlockReader;
import fennevio.apps.undelete.storage.scan.JournalScanProgress;
import fennevio.apps.undelete.storage.scan.FileSink;

public class GenericFileSystem extends NativeHandle implements BlockReader {

	public static GenericFileSystem open(String volumeLabel) {
		long handle = nativeOpen(volumeLabel);
		if (handle != 0)
			return new GenericFileSystem(handle);
		return null;
	}

	/**
	 * Static, so it needs no open handle; StorageBinder calls it once for each mount line.
	 */
	public static boolean isBlockDevice(String path) {
		return nativeIsBlockDevice(path);
	}

	private GenericFileSystem(long handle) {
		super(handle);
	}

	@Override
	public final void close() {
		nativeClose(handle);
	}

	@Override
	public final long enumBlocks(int node, long size, BlockCallback callback) {
		return 0;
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
		return 0;
	}

	@Override
	public final synchronized boolean readBlock(long nr, byte[] buffer) {
		// Synchronized per instance; any positive native return counts as a successful read.
		return nativeReadBlock(handle, nr, buffer) > 0;
	}

	@Override
	public final boolean scanJournal(FileSink sink, JournalScanProgress progress) {
		return true;
	}

	@Override
	public final boolean load() {
		return true;
	}

	@Override
	public final boolean readJournal() {
		return true;
	}

	private static native long nativeOpen(String dev);

	private static native boolean nativeIsBlockDevice(String dev);

	private native long nativeClose(long fs);

	private native long nativeGetBlockSize(long fs);

	private native long nativeGetBlocksCount(long mount);

	private native long nativeReadBlock(long mount, long block, byte[] buff);
}
