package fennevio.apps.undelete.ui;

import java.io.IOException;
import java.io.RandomAccessFile;

import fennevio.apps.undelete.storage.stream.ByteStream;

final class RandomAccessSource extends ByteStream
{

    /**
     * Both reads seek first because the file pointer is shared. synchronized keeps each seek and
     * read together; each read moves position past what it read.
     */
    @Override
    public final synchronized int readAt(long pos, byte buffer[], int off, int len)
        throws IOException
    {
        file.seek(pos);
        position = pos;
        return file.read(buffer, off, len);
    }

    @Override
    public final synchronized int read()
        throws IOException
    {
        file.seek(position);
        int b = file.read();
        if (b >= 0) position++;
        return b;
    }

    private final RandomAccessFile file;

    public RandomAccessSource(RandomAccessFile randomaccessfile)
    {
        file = randomaccessfile;
    }

    public static final a.e.a.a.c logger = a.e.a.a.a_2.a(RandomAccessSource.class);
}
