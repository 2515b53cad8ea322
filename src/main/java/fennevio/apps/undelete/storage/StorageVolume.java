/*
 * Describes a storage volume by label, path, file system type and flag bits, and can be sent in a
 * parcel. isFat is true when the lowercased type ends with "fat", so "vfat" matches. isExt is true
 * when it starts with "ext", so "ext4" matches. A null or empty type makes both false.
 */
package fennevio.apps.undelete.storage;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import tiny.lib.misc.payload.StringUtils;

public class StorageVolume implements Parcelable
{
    protected String label;
    protected String path;
    protected String fsType;
    /**
     * Bit set of FLAG_PRIMARY and FLAG_REMOVABLE; 0 means neither.
     */
    protected int flags  = 0;
    
    public static final int FLAG_PRIMARY = 0x01;
    public static final int FLAG_REMOVABLE = 0x02;
    
    public StorageVolume()
    {}
    
    public StorageVolume( String _desc, String _path, String _dev )
    {
        label = _desc;
        path = _path;
        fsType = _dev;
    }
    
    public final boolean isFat()
    {
        // toLowerCase without a locale uses the device's default locale.
        return StringUtils.isEmpty( fsType ) ? false : fsType.toLowerCase().endsWith( "fat" );
    }
    
    public final boolean isExt()
    {
        return StringUtils.isEmpty( fsType ) ? false : fsType.toLowerCase().startsWith( "ext" );
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        // Fields are written as label, path, fsType, flags, and the creator must read them in this
        // order.
        dest.writeString( label );
        dest.writeString( path );
        dest.writeString( fsType );
        dest.writeInt( this.flags );
    }
    
    public static final Parcelable.Creator<StorageVolume> CREATOR = new StorageVolumeCreator();
    
    public final String getLabel()
    {
        return label;
    }
    
    public final String getPath()
    {
        return path;
    }
    
    public final int getFlags()
    {
        return flags;
    }
    
    public final void setFlags( int _flags )
    {
        flags = _flags;
    }
    
    public final String getName()
    {
        // Gives the last path component, for example "sdcard1" from "/storage/sdcard1"; a null
        // path makes the File constructor throw NullPointerException.
        return new File( path ).getName();
    }
    
}
