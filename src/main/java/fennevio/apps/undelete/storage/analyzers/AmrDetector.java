/*
 * Recognizes AMR audio by its text header and sizes the file by stepping over its frames in the
 * stream. matches only compares the header bytes and sets the type with a 10 MiB ceiling. parse
 * then uses that ceiling as the bound of its frame walk.
 */
package fennevio.apps.undelete.storage.analyzers;

import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.stream.ByteStream;

import java.io.IOException;

final public class AmrDetector extends FormatDetector
{
    static private byte[] magic = new byte[]
    {
            (byte) '#', (byte) '!', (byte) 'A', (byte) 'M', (byte) 'R', (byte) '\n'
    };

    @Override
    public final boolean matches(final FileObject file, final byte[] buffer, final int offset)
    {
        if (matchesAt(AmrDetector.magic, buffer, offset))
        {
            file.type = FileType.AMR;
            file.estimatedSize = 10 * 1024 * 1024;

            return true;
        }

        return false;
    }

    @Override
    public final boolean parse(final FileObject file, final byte[] buffer, final int offset) throws IOException
    {
        final ByteStream reader = file.openStream(file.source);

        // Frames start right after the six header bytes.
        long pos = 6;
        boolean found = false;

        // walk the frames; the frame type bits decide the frame length
        while (!found && (pos < file.estimatedSize))
        {
            reader.seek(pos);

            // Only the four bits under mask 0x78 choose a frame length. Masked values 0 to 56 map
            // to the lengths below, while 64 to 120 end the walk, leaving pos where the readable
            // frames stop.
            switch (reader.read() & 0x78)
            {
                case 0:
                    pos += 13;
                    break;

                case 8:
                    pos += 14;
                    break;

                case 16:
                    pos += 16;
                    break;

                case 24:
                    pos += 18;
                    break;

                case 32:
                    pos += 20;
                    break;

                case 40:
                    pos += 21;
                    break;

                case 48:
                    pos += 27;
                    break;

                case 56:
                    pos += 32;
                    break;

                default:
                    found = true;
                    break;
            }
        }

        // At least one frame must have been stepped over. The shortest frame gives 6 + 13 = 19,
        // while a header followed by no frames leaves pos at 6.
        if (pos > 10)
        {
            file.size = pos;
            return true;
        }

        return false;
    }
}
