package fennevio.apps.undelete.storage.stream;

/**
 * Maps the blocks of a recovered file to the blocks of its volume.
 */
public interface BlockMap
{
    /**
     * The volume block that holds block n of the file, or -1 when there is none.
     */
    long getBlock( long _n );
}
