package fennevio.apps.undelete.storage.scan;

/**
 * Progress of a native journal scan (BlockReader.scanJournal), reported pass by pass.
 */
public interface JournalScanProgress
{
    /**
     * total is -1 while unknown; examined counts the nodes looked at so far.
     */
    void onProgress(long total, long current, int pass, long examined);
}
