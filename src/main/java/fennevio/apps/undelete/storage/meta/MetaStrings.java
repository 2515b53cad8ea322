/*
 * Static text helpers: join appends separated parts to a caller's StringBuilder, and decodeText
 * turns the payload of an ID3v2 text frame into a string.
 */
package fennevio.apps.undelete.storage.meta;

import java.nio.charset.Charset;

import tiny.lib.misc.payload.StringUtils;

/**
 * String helpers for file names and attributes built from tags.
 */
public final class MetaStrings
{
    private MetaStrings()
    {}

    /**
     * Appends the non-empty parts to sb, with sep between them and after any text sb already holds.
     * Returns whether anything was appended; "a", null, "c" with " - " give "a - c".
     */
    public static boolean join( StringBuilder sb, String sep, String... parts )
    {
        boolean appended = false;
        for ( final String part : parts )
        {
            if ( StringUtils.isEmpty( part ) )
                continue;
            if ( sb.length() > 0 )
                sb.append( sep );
            sb.append( part );
            appended = true;
        }
        return appended;
    }

    /**
     * Decodes the payload of an ID3v2 text frame: the first byte names the encoding (0 ISO-8859-1,
     * 1 UTF-16 with byte order mark, 2 UTF-16BE, 3 UTF-8) and at most len bytes of text follow.
     * Trailing NULs are dropped.
     */
    public static String decodeText( byte[] data, int len )
    {
        // At least the encoding byte and one text byte are required.
        if ( data == null || data.length < 2 )
            return null;

        final String[] charsets = { "ISO-8859-1", "UTF-16", "UTF-16BE", "UTF-8" };
        // An encoding byte outside 0 to 3 falls back to ISO-8859-1.
        final int encoding = data[ 0 ] >= 0 && data[ 0 ] < charsets.length ? data[ 0 ] : 0;
        // len is clipped to the bytes after the encoding byte and never goes below zero: 10 bytes
        // of data with len 20 decode 9.
        final int count = Math.max( 0, Math.min( len, data.length - 1 ) );

        // Java's UTF-16 decoder uses the byte order mark and assumes big-endian when there is
        // none.
        String text = new String( data, 1, count, Charset.forName( charsets[ encoding ] ) );
        int end = text.length();
        // A two-byte UTF-16 terminator also decodes to a single NUL char, so the loop strips it as
        // well.
        while ( end > 0 && text.charAt( end - 1 ) == '\0' )
            end--;
        return text.substring( 0, end );
    }
}
