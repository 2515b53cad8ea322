/*
 * Rebuilds a fast-scan object in the order writeExtras wrote it: status code, block count, then
 * the block array when the count is nonzero.
 */
package fennevio.apps.undelete.storage;

import android.os.Parcel;
import android.os.Parcelable;

import fennevio.apps.undelete.storage.scan.ScanStatus;

/**
 * Reads only status and extents; the shared fields are read afterwards by FileObjectCreator.
 */
final class FastScanFileObjectCreator implements Parcelable.Creator<FastScanFileObject>
{
    @Override
    public final FastScanFileObject createFromParcel( Parcel _in )
    {
        final FastScanFileObject fs = new FastScanFileObject();

        fs.status = ScanStatus.fromCode( _in.readInt() );

        final int nblks = _in.readInt();
        // A count of 0 leaves extents null, so an empty extent list comes back as null and
        // getBlock returns -1.
        if ( nblks != 0 )
        {
            fs.extents = new ExtentMap( nblks );
            // The array is sized to the written count because readLongArray needs the lengths to
            // match.
            _in.readLongArray( fs.extents.blocks );
        }

        return fs;
    }
    
    @Override
    public final FastScanFileObject[] newArray( int _size )
    {
        return new FastScanFileObject[ _size ];
    }
}
