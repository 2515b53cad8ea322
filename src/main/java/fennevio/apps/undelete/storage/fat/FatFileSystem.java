package fennevio.apps.undelete.storage.fat;

import fennevio.apps.undelete.storage.BlockAddress;
import fennevio.apps.undelete.storage.scan.BlockCallback;
import fennevio.apps.undelete.storage.scan.BlockReader;
import fennevio.apps.undelete.storage.scan.JournalScanProgress;
import fennevio.apps.undelete.storage.scan.FileSink;

public class FatFileSystem extends BlockAddress implements BlockReader {

	public static FatFileSystem open(String volumeLabel) {
		long offset = nativeOpen(volumeLabel);
		if (offset != 0)
			return new FatFileSystem(offset);
		return null;
	}

	private FatFileSystem(long offset) {
		super(offset);
	}

	@Override
	public final void close() {
		nativeClose(offset);
	}

	@Override
	public final long enumBlocks(int node, long size, BlockCallback callback) {
		return nativeEnumBlocks(offset, node, size, callback);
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
		return nativeGetBlockAllocation(offset, block);
	}

	@Override
	public final boolean scanJournal(FileSink sink, JournalScanProgress progress) {
		return nativeScanJournalForDeletedFiles(offset, sink);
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
		return nativeReadBlock(offset, nr, buffer) != 0;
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
