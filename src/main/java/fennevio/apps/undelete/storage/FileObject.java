/*
 * Base of all recovered file objects, holding the shared metadata, the parcel layout, and the
 * display-name and MIME-type logic. Subclasses supply their parcel extras and the way their
 * content is streamed. writeToParcel writes kind, then the subclass extras, then the shared
 * fields, and FileObjectCreator reads them in that same order, so the two must change together.
 * Kinds 1 and 2 select the fast- and deep-scan subclasses; any other kind unparcels as null.
 */
package fennevio.apps.undelete.storage;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.stream.ByteStream;

import java.net.URLConnection;
import java.util.Locale;

import tiny.lib.misc.app.AppContext;
import tiny.lib.misc.payload.StringUtils;

public abstract class FileObject implements Parcelable
{
    
    /**
     * RAW is the first constant, so this is 0.
     */
    public static final int             DEFAULT_TYPE    = FileType.RAW.ordinal();
    
    public static final Parcelable.Creator<FileObject> CREATOR = new FileObjectCreator();
    
    /**
     * Filled on the first getDisplayName call and never reset, so a later setName or setType does
     * not change the shown name.
     */
    private String             cachedName;
    
    /**
     * All of the attributes for this file
     */
    public final FileAttributes  attributes                   = new FileAttributes();
    
    /**
     * The type of file this object represents
     */
    public FileType type = FileType.RAW;
    
    public String name;
    public String path;
    public long                  size;
    /**
     * For deep-scan files this is the first block read and part of the generated file name.
     */
    public long                  offset;
    
    /**
     * Used as the stream length by deep-scan files when size is not positive.
     */
    public long                  estimatedSize;
    
    public DataSource source;
    public long                  timestamp;
                                                               
    /**
     * Chooses the subclass creator when unparcelling: 1 is fast scan, 2 is deep scan.
     */
    int                          kind;
    /**
     * Parcelled last, and placed in the URI by toUri, where fromUri reads it as an index into the
     * scan results.
     */
    int                          flags;
    
    public FileObject( int _kind )
    {
        kind = _kind;
    }
    
    /**
     * Attribute entries are copied into this object's own map; cachedName is not copied, so it is
     * recomputed on first use.
     */
    public FileObject( FileObject _proto )
    {
        this.kind = _proto.kind;
        this.attributes.putAll( _proto.attributes );
        this.name = _proto.name;
        this.type = _proto.type;
        this.path = _proto.path;
        this.size = _proto.size;
        this.offset = _proto.offset;
        this.estimatedSize = _proto.estimatedSize;
        this.source = _proto.source;
        this.flags = _proto.flags;
        this.timestamp = _proto.timestamp;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        // Must be first, because FileObjectCreator reads it to pick the subclass creator before
        // anything else.
        dest.writeInt( kind );

        // Extras come right after kind, since the subclass creators read them before the shared
        // fields.
        writeExtras( dest );

        dest.writeLong( offset );

        // Written as an ordinal, and FileType.fromOrdinal maps an unknown ordinal back to RAW.
        dest.writeInt( type.ordinal() );
        dest.writeString( name );
        dest.writeString( path );
        dest.writeLong( size );
        dest.writeLong( estimatedSize );
        dest.writeLong( timestamp );

        final FileAttributes attrs = attributes;

        // Each attribute is written as key ordinal, int, value, after the entry count; values must
        // be types that Parcel.writeValue accepts.
        dest.writeInt( attrs.keySet().size() );
        for ( final MetaKey key : attrs.keySet() )
        {
            final Pair<Integer, Object> pair = attrs.get( key );
            dest.writeInt( key.ordinal() );
            dest.writeInt( pair.first );
            dest.writeValue( pair.second );
        }

        // Written last to match the last read in FileObjectCreator.
        dest.writeInt( this.flags );
    }
    
    protected abstract void writeExtras( Parcel dest );
    
    public final FileAttributes getAttributes()
    {
        return attributes;
    }

    public final String getDisplayName()
    {
        if ( cachedName == null )
        {
            if ( StringUtils.isNotEmpty( name ) )
            {
                // Example: a deep-scan JPG named "x" shows "JPG: x"; an empty name uses the
                // default_file_name string formatted with the type.
                if ( this instanceof DeepScanFileObject )
                    cachedName = String.format( "%s: %s", type, name );
                else cachedName = name;
            }
            else cachedName = AppContext.context.getString( R.string.default_file_name, type );
        }

        return cachedName;
    }
    
    public final FileType getType()
    {
        return type;
    }
    
    public final void setType( FileType type )
    {
        this.type = type;
    }
    
    public final void setName( String _name )
    {
        name = _name;
    }
    
    public final long getSize()
    {
        return size;
    }
    
    public final int getFlags()
    {
        return flags;
    }
    
    public final void setFlags( int _flags )
    {
        flags = _flags;
    }
    
    public final void setSize( long _size )
    {
        size = _size;
    }
    
    public final long getOffset()
    {
        return offset;
    }
    
    public final void setOffset( long offset )
    {
        this.offset = offset;
    }
    
    public final void setEstimatedSize( long estimatedSize )
    {
        this.estimatedSize = estimatedSize;
    }
    
    public final DataSource getSource()
    {
        return source;
    }
    
    public final void setSource( DataSource _source )
    {
        source = _source;
    }
    
    public final long getTimestamp()
    {
        return timestamp;
    }
    
    public abstract ByteStream openStream( DataSource _source );
    
    public final String getFileName()
    {
        // Example: a deep-scan PNG at offset 120 is "restored_file_120.png"; any other kind
        // returns its name, which may be null.
        return this instanceof DeepScanFileObject ? String.format( "restored_file_%s.%s", offset,
                        type.name().toLowerCase( Locale.ROOT ) ) : name;
    }
    
    public final String getMimeType()
    {
        final String fileName = this.getFileName();
        // The type is guessed from the extension; a null name or an unrecognised extension gives
        // application/octet-stream.
        final String type = fileName == null ? null : URLConnection.guessContentTypeFromName( fileName );
        return StringUtils.isEmpty( type ) ? "application/octet-stream" : type;
    }

}
