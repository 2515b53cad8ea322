/*
 * Rebuilds a deep-scan object after FileObjectCreator has consumed the kind, reading only
 * positionInBlock, which writeExtras wrote first; the caller then reads the shared fields.
 */
package fennevio.apps.undelete.storage;

import android.os.Parcel;
import android.os.Parcelable;

final class DeepScanFileObjectCreator implements Parcelable.Creator<DeepScanFileObject>
{
    @Override
    public final DeepScanFileObject createFromParcel( Parcel _in )
    {
        final DeepScanFileObject dso = new DeepScanFileObject( '\0' );

        dso.positionInBlock = _in.readInt();

        return dso;
    }
    
    @Override
    public final DeepScanFileObject[] newArray( int _size )
    {
        return new DeepScanFileObject[ _size ];
    }
}
