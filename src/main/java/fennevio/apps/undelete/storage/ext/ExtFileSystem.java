package fennevio.apps.undelete.storage.ext;

import fennevio.apps.undelete.storage.BlockAddress;
import fennevio.apps.undelete.storage.scan.BlockCallback;
import fennevio.apps.undelete.storage.scan.BlockReader;
import fennevio.apps.undelete.storage.scan.JournalScanProgress;
import fennevio.apps.undelete.storage.scan.FileSink;
import fennevio.apps.undelete.storage.scan.ScanStatus;

public class ExtFileSystem extends BlockAddress implements BlockReader {

	public static ExtFileSystem open(String volumeLabel) {
		long offset = nativeOpen(volumeLabel);
		if (offset != 0)
			return new ExtFileSystem(offset);
		return null;
	}

	private ExtFileSystem(long offset) {
		super(offset);
	}

	@Override
	public final void close() {
		nativeClose(offset);
	}

	@Override
	public final long enumBlocks(int node, long size, BlockCallback callback) {
		return nativeEnumBlocks(offset, node, callback);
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
		return nativeScanJournalForDeletedFiles(offset, sink, progress);
	}

	@Override
	public final boolean load() {
		return ScanStatus.fromCode(nativeLoadSuperBlock(offset)) == ScanStatus.Success
				&& ScanStatus.fromCode(nativeLoadMetaData(offset)) == ScanStatus.Success;
	}

	@Override
	public final boolean readJournal() {
		return ScanStatus.fromCode(nativeReadJournal(offset)) == ScanStatus.Success;
	}

	@Override
	public final synchronized boolean readBlock(long nr, byte[] buffer) {
		return nativeReadBlock(offset, nr, buffer) == 0;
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
