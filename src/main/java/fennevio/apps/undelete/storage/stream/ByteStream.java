/*
 * Base for seekable streams: a subclass only implements readAt, and the inherited read methods,
 * mark/reset and readLine all move through the shared position field. seek only sets that field,
 * so any later read starts there.
 */
package fennevio.apps.undelete.storage.stream;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * A seekable stream: subclasses read at a given position with readAt, and the stream keeps the
 * position of the next byte.
 */
public abstract class ByteStream extends InputStream
{
    /**
     * Position of the next byte to read.
     */
    public long position;

    /**
     * The bound of the stream in bytes; unbounded unless the subclass sets it.
     */
    public long length = Long.MAX_VALUE;

    /**
     * The position that reset goes back to.
     */
    private long mark;

    /**
     * Reads up to len bytes at pos into buffer, without moving the stream; -1 at the end.
     */
    public abstract int readAt( long pos, byte[] buffer, int off, int len ) throws IOException;

    /**
     * Fills as much of the range as the stream holds, across blocks; -1 at the end.
     */
    @Override
    public int read( byte[] buffer, int off, int len ) throws IOException
    {
        // A zero-length request returns 0, not -1, as InputStream requires.
        if ( len == 0 )
            return 0;

        int total = 0;
        while ( total < len )
        {
            final int n = readAt( position, buffer, off + total, len - total );
            // A short or empty answer from readAt ends the loop with what was gathered so far.
            if ( n <= 0 )
                break;
            position += n;
            total += n;
        }

        // -1 only when nothing at all was read.
        return total > 0 ? total : -1;
    }

    /**
     * Any number of bytes may be read between mark and reset, since reset only seeks back.
     */
    @Override
    public boolean markSupported()
    {
        return true;
    }

    @Override
    public synchronized void mark( int readLimit )
    {
        // readLimit is ignored, since reset just seeks back.
        mark = position;
    }

    @Override
    public synchronized void reset() throws IOException
    {
        seek( mark );
    }

    public void seek( long pos ) throws IOException
    {
        position = pos;
    }

    public final long getPosition()
    {
        return position;
    }

    public final byte readByte() throws IOException
    {
        final int b = read();
        if ( b < 0 )
            throw new EOFException();
        return (byte)b;
    }

    /**
     * Reads one line, without its line end, decoded as UTF-8; null at the end of the stream. A line
     * longer than maxLength bytes comes back in pieces of maxLength when split is set; otherwise the
     * rest of it is skipped.
     */
    public String readLine( int maxLength, boolean split ) throws IOException
    {
        final byte[] one = new byte[ 1 ];
        // null only when no byte is left at all; a lone "\n" gives an empty string.
        if ( read( one, 0, 1 ) < 0 )
            return null;

        final ByteArrayOutputStream line = new ByteArrayOutputStream();
        do
        {
            // The newline is checked first, so it ends a line that has just reached maxLength
            // instead of being pushed back.
            if ( one[ 0 ] == '\n' )
                break;
            // With maxLength 3, "abcde\n" gives "abc" then "de" when split, and only "abc"
            // otherwise, because the rest is read and dropped up to the newline.
            if ( line.size() >= maxLength )
            {
                if ( split )
                {
                    // the byte starts the next piece
                    position--;
                    break;
                }
                continue;
            }
            // Carriage returns are dropped wherever they occur.
            if ( one[ 0 ] != '\r' )
                line.write( one[ 0 ] );
        }
        while ( read( one, 0, 1 ) > 0 );

        return new String( line.toByteArray(), Charset.forName( "UTF-8" ) );
    }
}
