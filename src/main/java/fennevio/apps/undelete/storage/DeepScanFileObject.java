/*
 * Represents a file found by deep scan, whose content is read as consecutive blocks of the data
 * source starting at its offset. openStream records the source and builds an OffsetReader bounded
 * by the source's total block count. The stream is size bytes long, or estimatedSize bytes when
 * size is not positive. Its kind is 2, and positionInBlock is the only field it adds to the
 * parcel.
 */
package fennevio.apps.undelete.storage;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import fennevio.apps.undelete.storage.stream.BlockMap;
import fennevio.apps.undelete.storage.stream.BlockStream;
import fennevio.apps.undelete.storage.stream.ByteStream;

public class DeepScanFileObject extends FileObject
{
    public int positionInBlock;
    
    public static final Parcelable.Creator<DeepScanFileObject> CREATOR =
                    new DeepScanFileObjectCreator();
    
    /**
     * The char parameter only selects this constructor; offset and positionInBlock stay at their defaults
     * for the creator to fill.
     */
    DeepScanFileObject( char _marker ){ this(); }
    
    private DeepScanFileObject(){ super( 2 ); }
    
    /**
     * The byte argument is not read; offset and positionInBlock both start at 0.
     */
    public DeepScanFileObject( byte inc )
    {
        this();

        offset = 0;
        
        positionInBlock = 0;
    }
    
    public DeepScanFileObject( DeepScanFileObject _proto )
    {
        super( _proto );

        positionInBlock = _proto.positionInBlock;
    }
    
    @Override
    protected final void writeExtras( Parcel dest )
    {
        dest.writeInt( positionInBlock );
    }
    
    @Override
    public final ByteStream openStream( DataSource _source )
    {
        source = _source;
        // Example: size 0 and estimatedSize 4096 give a stream length of 4096.
        return new BlockStream( source, createReader(), size > 0 ? size : estimatedSize );
    }
    
    private final BlockMap createReader()
    {
        // If getTotalBlocks throws RemoteException the bound stays 0, so the reader returns -1 for
        // every block.
        long sectorSize = 0L;

        try
        {
            sectorSize = source.getTotalBlocks();
        }
        catch ( final RemoteException e )
        {}

        // The value holds the source's total block count and becomes the reader's exclusive upper
        // bound on block numbers.
        return new OffsetReader( this, sectorSize );
    }
}
