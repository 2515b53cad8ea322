/*
 * Static helper that reads a 32-bit integer from a byte array in a chosen byte order.
 */
package fennevio.apps.undelete.storage.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads numbers out of a byte buffer.
 */
public final class BinaryReader
{
    private BinaryReader()
    {}

    /**
     * The 32-bit integer at off in the given byte order.
     */
    public static int readInt( byte[] buffer, int off, ByteOrder order )
    {
        // getInt(off) uses an absolute index into the whole array and the wrap range covers off to
        // off + 3, so too few bytes throw IndexOutOfBoundsException; bytes 01 00 00 00 give 1
        // little-endian and 16777216 big-endian.
        return ByteBuffer.wrap( buffer, off, 4 ).order( order ).getInt( off );
    }
}
