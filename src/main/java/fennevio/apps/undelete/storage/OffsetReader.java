/*
 * Maps block n of a deep-scan file to block offset + n of the source, returning -1 at or past the
 * limit. Example: offset 100 and limit 150 map n 49 to 149 and n 50 to -1. The file's offset is
 * read on every call, so later changes to it take effect.
 */
package fennevio.apps.undelete.storage;

import fennevio.apps.undelete.storage.stream.BlockMap;

final class OffsetReader implements BlockMap
{
    final DeepScanFileObject file;
    final long limit;
    
    OffsetReader( DeepScanFileObject file, long limit )
    {
        this.file = file;
        this.limit = limit;
    }
    
    @Override
    public final long getBlock( long _n )
    {
        final long r = file.offset + _n;
        return r >= limit ? -1 : r;
    }
}
