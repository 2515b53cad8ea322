/*
 * Operations on an open volume: its geometry through the block size and count, per-block
 * allocation and raw block reads, and block enumeration for a node through BlockCallback; journal
 * scans report through FileSink and JournalScanProgress.
 */
package fennevio.apps.undelete.storage.scan;

/**
 * A volume opened by a native reader (ext, fat or generic), read by FileScanner in the root process.
 */
public interface BlockReader
{
    void close();

    /**
     * Calls callback for each block of the given node; size is the node's size in bytes.
     */
    long enumBlocks(int node, long size, BlockCallback callback);

    long getBlockSize();

    long getBlocksCount();

    /**
     * 0 for a free block, more than 0 for one in use.
     */
    int getBlockAllocation(long block);

    /**
     * Calls sink for each deleted node found, and progress as the scan goes on.
     */
    boolean scanJournal(FileSink sink, JournalScanProgress progress);

    boolean load();

    boolean readJournal();

    boolean readBlock(long block, byte[] buffer);
}
