package fennevio.apps.undelete.storage.scan;

/**
 * Called by the native readers (BlockReader.enumBlocks) once for each block of a node.
 */
public interface BlockCallback
{
    /**
     * block is the volume block, index its place in the file.
     */
    void onEnumBlock(long block, long index);
}
