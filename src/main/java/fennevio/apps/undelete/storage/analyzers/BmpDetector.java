/*
 * Recognizes BMP data by its two-byte header, takes the file size from the header field, and
 * passes on to the inherited parse with that size already set.
 */
package fennevio.apps.undelete.storage.analyzers;

import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.util.BinaryReader;

import java.io.IOException;
import java.nio.ByteOrder;

public final class BmpDetector extends JpegAnalyzer
{
    private static byte[] magic = new byte[]
    {
            'B', 'M'
    };

    @Override
    public final boolean matches(final FileObject file, final byte[] buffer, final int offset)
    {
        if (matchesAt(BmpDetector.magic, buffer, offset))
        {
            file.type = FileType.BMP;
            file.estimatedSize = 10 * 1024 * 1024;

            return true;
        }

        return false;
    }

    @Override
    public final boolean parse(final FileObject file, final byte[] buffer, final int offset) throws IOException
    {
        // Reads the little-endian 32-bit size at buffer index 2. It must be positive and below the
        // 10 MiB estimate, so 0 or a value read as negative rejects the file.
        final int size = BinaryReader.readInt(buffer, 2, ByteOrder.LITTLE_ENDIAN);
        if ((size > 0) && (size < file.estimatedSize))
        {
            file.size = size;
            return super.parse(file, buffer, offset);
        }

        return false;
    }
}
