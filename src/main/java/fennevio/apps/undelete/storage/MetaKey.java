/*
 * Names the metadata that analyzers attach to a recovered file and flags which keys the file
 * details list. fromOrdinal turns a stored ordinal back into a key.
 */
package fennevio.apps.undelete.storage;

/**
 * Keys of FileAttributes. Parcels store ordinals, so new constants go at the end.
 */
public enum MetaKey
{
    WIDTH( false ), // shown through DIMENSIONS
    HEIGHT( false ), // shown through DIMENSIONS
    DIMENSIONS( true ),
    ARTIST( true ),
    ALBUM( true ),
    TITLE( true ),
    DATE_CREATED( true ),
    CAMERA( true ),
    SOFTWARE( true ),
    COPYRIGHT( true ),
    LENS( true ),
    LENS_MODEL( true ),
    CAMERA_OWNER( true ),
    VERSION( true ),
    LAYER( true ),
    BITRATE( true ),
    DURATION( true ),
    DATE( true ),
    TIME( true );

    /**
     * Whether the file details list the attribute.
     */
    public final boolean visible;

    private MetaKey( boolean _visible )
    {
        visible = _visible;
    }

    /**
     * Null for an unknown ordinal.
     */
    public static MetaKey fromOrdinal( int _value )
    {
        final MetaKey[] keys = values();
        // Bounds-checked, so an out-of-range ordinal gives null instead of an
        // ArrayIndexOutOfBoundsException: with 19 keys, both 19 and -1 give null.
        return _value >= 0 && _value < keys.length ? keys[ _value ] : null;
    }
}
