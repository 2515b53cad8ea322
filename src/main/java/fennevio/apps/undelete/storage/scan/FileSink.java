package fennevio.apps.undelete.storage.scan;

/**
 * Called by the native readers (BlockReader.scanJournal) once for each deleted node found.
 */
public interface FileSink
{
    /**
     * status is a ScanStatus code; only nodes with Success have their blocks read.
     */
    void onNodeFound(int nodeIndex, String name, String path, int status, int flags, long size);
}
