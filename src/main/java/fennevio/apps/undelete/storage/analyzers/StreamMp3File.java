/*
 * Builds an Mp3File without a path by setting its fields directly and calling its private
 * per-channel setup methods by reflection, over a StreamChannel on the stream. The order matters:
 * the frame scan sets the start and end offsets, which the rejection check and the length reset
 * before the ID3v1 read both use. The reflective calls depend on Mp3File's private names and
 * signatures, and fail with IllegalStateException when these are absent.
 */
package fennevio.apps.undelete.storage.analyzers;

import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.UnsupportedTagException;

import fennevio.apps.undelete.storage.stream.ByteStream;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.channels.SeekableByteChannel;

/**
 * mp3agic's Mp3File read from a recovered file's stream. mp3agic opens files by path only, so its
 * own steps run here over a channel on the stream: the frame scan from the start (which stops at
 * the first data that is no MPEG frame), the ID3v2 tag before the frames, and an ID3v1 tag right
 * after them. The stream's bound stands for the file length.
 */
final class StreamMp3File extends Mp3File
{
    private static final int BUFFER_LENGTH = 65536;

    StreamMp3File(final ByteStream stream) throws IOException, UnsupportedTagException, InvalidDataException
    {
        final SeekableByteChannel channel = new StreamChannel(stream);
        // Set before the scan, with the stream's bound standing for the file length.
        bufferLength = BUFFER_LENGTH;
        length = stream.length;
        // Private in Mp3File, so it is set by reflection.
        setField("scanFile", true);

        invoke("scanFile", channel);
        // A negative start offset means the scan found no frame, so the file is rejected before
        // any tag is read.
        if (getStartOffset() < 0)
            throw new InvalidDataException("No mpegs frames found");
        invoke("initId3v2Tag", channel);

        // an ID3v1 tag takes the 128 bytes that end the file
        length = getEndOffset() + 1 + 128;
        // With frames ending at offset 99999, length becomes 100128, so the ID3v1 read covers
        // bytes 100000 to 100127, right after the last frame.
        try
        {
            invoke("initId3v1Tag", channel);
        }
        catch (final IOException e)
        {
            // the stream ends before 128 more bytes: no ID3v1 tag
        }
    }

    private void setField(final String name, final boolean value)
    {
        try
        {
            // getDeclaredField looks only in Mp3File itself, so the field must be declared there,
            // not inherited.
            final Field field = Mp3File.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(this, value);
        }
        catch (final ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private void invoke(final String name, final SeekableByteChannel channel) throws IOException, UnsupportedTagException, InvalidDataException
    {
        try
        {
            final Method method = Mp3File.class.getDeclaredMethod(name, SeekableByteChannel.class);
            method.setAccessible(true);
            // Runs the private method on this object with the channel; anything it throws arrives
            // wrapped in InvocationTargetException.
            method.invoke(this, channel);
        }
        catch (final InvocationTargetException e)
        {
            // Unwraps the cause so callers see the checked exceptions a direct call would throw;
            // runtime exceptions pass as they are, and anything else becomes
            // IllegalStateException.
            final Throwable cause = e.getCause();
            if (cause instanceof IOException)
                throw (IOException) cause;
            if (cause instanceof UnsupportedTagException)
                throw (UnsupportedTagException) cause;
            if (cause instanceof InvalidDataException)
                throw (InvalidDataException) cause;
            if (cause instanceof RuntimeException)
                throw (RuntimeException) cause;
            throw new IllegalStateException(cause);
        }
        catch (final ReflectiveOperationException e)
        {
            // A missing or inaccessible member is a programming error, not a data error, so it is
            // not reported as invalid data.
            throw new IllegalStateException(e);
        }
    }
}
