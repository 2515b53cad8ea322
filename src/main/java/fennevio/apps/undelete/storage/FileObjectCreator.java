/*
 * Unparcels any file object by reading the kind and letting the matching subclass creator read its
 * extras. It then fills the shared fields in the order FileObject.writeToParcel wrote them. Kind 0
 * or an unknown kind returns null and reads nothing further.
 */
package fennevio.apps.undelete.storage;

import android.os.Parcel;
import android.os.Parcelable;

final class FileObjectCreator implements Parcelable.Creator<FileObject>
{
    @Override
    public final FileObject createFromParcel( Parcel _in )
    {
        FileObject file = null;

        final int kind = _in.readInt();

        switch ( kind )
        {
            case 1:
                file = FastScanFileObject.CREATOR.createFromParcel( _in );
                break;
            case 2:
                file = DeepScanFileObject.CREATOR.createFromParcel( _in );
                break;
            case 0:
            default:
                break;
        }

        if ( file != null )
        {
            // Taken from the parcel, although the subclass constructors already set 1 or 2.
            file.kind = kind;
            file.offset = _in.readLong();

            file.type = FileType.fromOrdinal( _in.readInt() );
            file.name = _in.readString();
            file.path = _in.readString();
            file.size = _in.readLong();
            file.estimatedSize = _in.readLong();
            file.timestamp = _in.readLong();

            final FileAttributes attrs = file.attributes;
            // Clearing makes the map an exact copy of the parcelled attributes.
            attrs.clear();

            final int nattrs = _in.readInt();

            // Java evaluates the arguments left to right, so they are read as key ordinal, int,
            // value, the order they were written.
            if ( nattrs > 0 )
                for ( int i = 0; i < nattrs; i++ )
                    attrs.putAttribute( MetaKey.fromOrdinal( _in.readInt() ), _in.readInt(), _in.readValue( ClassLoader.getSystemClassLoader() ) );

            file.flags = _in.readInt();

            // Must follow the reads of name and type, since the cached name is built from them.
            file.getDisplayName(); // fills the cached display name
        }

        return file;
    }
    
    @Override
    public final FileObject[] newArray( int _size )
    {
        return new FileObject[ _size ];
    }
}
