/*
 * Lets isoparser read a ByteStream. read, position and size go to the stream directly, while map
 * and transferTo copy a range into a heap buffer with positional reads that leave the stream's
 * position alone.
 */
package fennevio.apps.undelete.storage.analyzers;

import com.googlecode.mp4parser.DataSource;

import fennevio.apps.undelete.storage.stream.ByteStream;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * isoparser's data source over a recovered file's stream; its size is the stream's bound.
 */
final class StreamDataSource implements DataSource
{
    private final ByteStream stream;

    StreamDataSource(final ByteStream stream)
    {
        this.stream = stream;
    }

    @Override
    public int read(final ByteBuffer byteBuffer) throws IOException
    {
        // Reads at most byteBuffer.remaining() bytes and puts only the n that arrived.
        final byte[] buffer = new byte[byteBuffer.remaining()];
        final int n = stream.read(buffer, 0, buffer.length);
        if (n > 0)
            byteBuffer.put(buffer, 0, n);
        return n;
    }

    @Override
    public long size()
    {
        return stream.length;
    }

    @Override
    public long position()
    {
        return stream.getPosition();
    }

    @Override
    public void position(final long nuPos) throws IOException
    {
        stream.seek(nuPos);
    }

    @Override
    public long transferTo(final long startPosition, final long count, final WritableByteChannel target) throws IOException
    {
        // The whole range is read into memory first, so count has the same Integer.MAX_VALUE limit
        // as map.
        final ByteBuffer buffer = map(startPosition, count);
        long written = 0;
        // Loops because a channel write may take only part of the buffer.
        while (buffer.hasRemaining())
            written += target.write(buffer);
        return written;
    }

    /**
     * Reads the range into memory; the stream's position stays where it was.
     */
    @Override
    public ByteBuffer map(final long startPosition, final long size) throws IOException
    {
        // A byte array cannot hold more than Integer.MAX_VALUE entries, so larger ranges fail here
        // rather than overflow the int cast.
        if (size > Integer.MAX_VALUE)
            throw new IOException("Cannot map " + size + " bytes");

        final byte[] buffer = new byte[(int) size];
        int done = 0;
        while (done < buffer.length)
        {
            // readAt may return fewer bytes than asked, so the loop continues from done: a
            // 4096-byte range may arrive as 3000 and then 1096.
            final int n = stream.readAt(startPosition + done, buffer, done, buffer.length - done);
            // A zero or negative count means the range runs past the stream, reported as
            // EOFException.
            if (n <= 0)
                throw new EOFException();
            done += n;
        }
        return ByteBuffer.wrap(buffer);
    }

    @Override
    public void close()
    {
    }
}
