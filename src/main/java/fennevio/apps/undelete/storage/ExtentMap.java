/*
 * Maps a file's block number to a stored block through a fixed-length array that the caller or a
 * parcel fills.
 */
package fennevio.apps.undelete.storage;

import fennevio.apps.undelete.storage.stream.BlockMap;

public final class ExtentMap implements BlockMap
{
    public final long[] blocks;
    
    public ExtentMap( int len )
    {
        this.blocks = new long[ len ];
    }
    
    @Override
    public final long getBlock( long _n )
    {
        // The number is cast to int, so any value outside the array throws
        // ArrayIndexOutOfBoundsException.
        return blocks[ (int)_n ];
    }
}
