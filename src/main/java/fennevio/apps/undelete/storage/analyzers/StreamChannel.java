/*
 * Adapts ByteStream to SeekableByteChannel by copying through a temporary array. Position and
 * seeking go straight to the stream, and writing or truncating throws NonWritableChannelException.
 */
package fennevio.apps.undelete.storage.analyzers;

import fennevio.apps.undelete.storage.stream.ByteStream;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.NonWritableChannelException;
import java.nio.channels.SeekableByteChannel;

/**
 * A read-only channel over a recovered file's stream, for libraries that read channels; its size is
 * the stream's bound.
 */
final class StreamChannel implements SeekableByteChannel
{
    private final ByteStream stream;

    StreamChannel(final ByteStream stream)
    {
        this.stream = stream;
    }

    @Override
    public int read(final ByteBuffer dst) throws IOException
    {
        // A new array of dst.remaining() bytes per call; only the n bytes read are put, so dst's
        // position moves by n.
        final byte[] buffer = new byte[dst.remaining()];
        final int n = stream.read(buffer, 0, buffer.length);
        if (n > 0)
            dst.put(buffer, 0, n);
        // Whatever count the stream returns, zero or negative included, is returned unchanged.
        return n;
    }

    @Override
    public int write(final ByteBuffer src)
    {
        throw new NonWritableChannelException();
    }

    @Override
    public long position()
    {
        return stream.getPosition();
    }

    @Override
    public SeekableByteChannel position(final long newPosition) throws IOException
    {
        stream.seek(newPosition);
        return this;
    }

    @Override
    public long size()
    {
        return stream.length;
    }

    @Override
    public SeekableByteChannel truncate(final long size)
    {
        throw new NonWritableChannelException();
    }

    @Override
    public boolean isOpen()
    {
        // Always reports open, since close does nothing and leaves the stream to its owner.
        return true;
    }

    @Override
    public void close()
    {
    }
}
