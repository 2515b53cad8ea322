/*
 * Wraps isoparser's default box parser and, for top-level boxes only, checks the 8-byte header
 * before handing over. A header that fails the check throws EOFException before the wrapped parser
 * sees it. For a valid header the stream is rewound so the wrapped parser reads the box from its
 * start.
 */
package fennevio.apps.undelete.storage.analyzers;

import com.coremedia.iso.BoxParser;
import com.coremedia.iso.IsoFile;
import com.coremedia.iso.PropertyBoxParserImpl;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.DataSource;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * isoparser's box parser for a file carved from a volume, where other data follows the file: the
 * top-level boxes end at the first header that is no box header (a type of other than lower case
 * letters, digits and spaces, or a size of 0, "up to the end of the file").
 */
final class CarvedBoxParser implements BoxParser
{
    private final BoxParser parser = new PropertyBoxParserImpl();

    @Override
    public Box parseBox(final DataSource source, final Container parent) throws IOException
    {
        // Nested boxes go to the wrapped parser unchecked.
        if (parent instanceof IsoFile)
        {
            final long start = source.position();
            final ByteBuffer header = ByteBuffer.allocate(8);
            if (source.read(header) != 8)
                throw new EOFException();

            final long size = header.getInt(0) & 0xffffffffL;
            // A size of 1 passes because in ISO base media files it means a 64-bit size follows;
            // sizes 2 to 7 are shorter than the header itself.
            if (size == 0 || (size > 1 && size < 8))
                throw new EOFException();
            for (int i = 4; i < 8; i++)
            {
                final byte b = header.get(i);
                if (!(b >= 'a' && b <= 'z' || b >= '0' && b <= '9' || b == ' '))
                    throw new EOFException();
            }
            // Rewinds to the header so the wrapped parser reads it again from the start.
            source.position(start);
        }

        return parser.parseBox(source, parent);
    }
}
