package fennevio.apps.undelete.storage.generic;

import fennevio.apps.undelete.storage.BlockAddress;
import fennevio.apps.undelete.storage.scan.BlockCallback;
import fennevio.apps.undelete.storage.scan.BlockReader;
import fennevio.apps.undelete.storage.scan.JournalScanProgress;
import fennevio.apps.undelete.storage.scan.FileSink;

public class GenericFileSystem extends BlockAddress implements BlockReader {

	public static GenericFileSystem open(String volumeLabel) {
		long offset = nativeOpen(volumeLabel);
		if (offset != 0)
			return new GenericFileSystem(offset);
		return null;
	}

	public static boolean isBlockDevice(String path) {
		return nativeIsBlockDevice(path);
	}

	private GenericFileSystem(long offset) {
		super(offset);
	}

	@Override
	public final void close() {
		nativeClose(offset);
	}

	@Override
	public final long enumBlocks(int node, long size, BlockCallback callback) {
		return 0;
	}

	@Override
	public final long getBlockSize() {
		return nativeGetBlockSize(offset);
	}

	@Override
	public final long getBlocksCount() {
		return nativeGetBlocksCount(offset);
	}

	@Override
	public final int getBlockAllocation(long block) {
		return 0;
	}

	@Override
	public final synchronized boolean readBlock(long nr, byte[] buffer) {
		return nativeReadBlock(offset, nr, buffer) > 0;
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
