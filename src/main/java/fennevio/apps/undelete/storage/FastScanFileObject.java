/*
 * Represents a file found by fast scan, whose blocks are listed explicitly in an extent map. It
 * serves as its own BlockMap, so its stream looks up each block in extents. Its kind is 1, and its
 * parcel extras are the scan status code followed by the extent count and array.
 */
package fennevio.apps.undelete.storage;

import android.os.Parcel;
import android.os.Parcelable;

import fennevio.apps.undelete.storage.scan.ScanStatus;
import fennevio.apps.undelete.storage.stream.BlockMap;
import fennevio.apps.undelete.storage.stream.BlockStream;
import fennevio.apps.undelete.storage.stream.ByteStream;

public class FastScanFileObject extends FileObject implements BlockMap
{
    public ScanStatus    status;
    
    public ExtentMap     extents;
    
    /**
     * Not written to the parcel, so an unparcelled object always has 0 here.
     */
    public int  scanState = 0;
    
    public FastScanFileObject()
    {
        super( 1 );
    }
    
    public static final Parcelable.Creator<FastScanFileObject> CREATOR =
                    new FastScanFileObjectCreator();
    
    @Override
    protected final void writeExtras( Parcel _dest )
    {
        // status must be set before parcelling. A null or empty extent list is written as count 0
        // with no array.
        _dest.writeInt( status.code );
        if ( extents != null && extents.blocks.length != 0 )
        {
            _dest.writeInt( extents.blocks.length );
            _dest.writeLongArray( extents.blocks );
        }
        else _dest.writeInt( 0 );

    }
    
    @Override
    public final ByteStream openStream( DataSource _source )
    {
        // Uses size alone, with no fallback to estimatedSize as in deep scan.
        return new BlockStream( _source, this, size );
    }
    
    @Override
    public final long getBlock( long _n )
    {
        // Without extents every block is -1, the same value OffsetReader gives past its limit.
        return extents == null ? -1 : extents.getBlock( _n );
    }
}
