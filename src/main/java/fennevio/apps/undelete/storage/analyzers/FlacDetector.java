package fennevio.apps.undelete.storage.analyzers;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.MetaKey;
import fennevio.apps.undelete.storage.io.ByteStream;
import fennevio.apps.undelete.storage.util.MetaStrings;

import java.io.IOException;
import java.util.Vector;

import org.c.a.b_2;
import org.c.a.c_2;

public final class FlacDetector extends FormatDetector
{
    static private byte[] magic = new byte[]
    {
            (byte) 0x66, (byte) 0x4c, (byte) 0x61, (byte) 0x43
    };

    @Override
    public final boolean matches(final FileObject thumbnail, final byte[] buffer, final int offset)
    {
        if (matchesAt(FlacDetector.magic, buffer, 0))
        {
            thumbnail.type = FileType.FLAC;
            thumbnail.estimatedSize = 300 * 1024 * 1024;

            return true;
        }
        return false;
    }

    private static org.c.a.c.l findVorbisComment(final org.c.a.c.e[] blocks)
    {
        for (int i = 0; i < blocks.length; i++)
        {
            if (blocks[i] instanceof org.c.a.c.l) return (org.c.a.c.l) blocks[i];
        }
        return null;
    }

    @Override
    public final boolean parse(final FileObject file, final byte[] buffer, final int offset) throws IOException
    {
        final ByteStream reader = file.openStream(file.source);

        final c_2 flacReader = new c_2(reader);

        int pattern = 0;
        int streamPatternIndex = 0;

        while (pattern < 4)
        {
            final int next = flacReader.b.b(8);
            if (next == b_2.a[pattern])
            {
                ++pattern;
                streamPatternIndex = 0;
                continue;
            }

            if (next != c_2.a[streamPatternIndex])
                throw new IOException("Could not find Stream Sync");

            ++streamPatternIndex;
            if (streamPatternIndex == 3)
            {
                // skip the three bytes following the matched prefix
                flacReader.b.c(8);
                flacReader.b.c(8);
                flacReader.b.c(8);

                // the length to skip is stored as four 7-bit bytes
                int length = 0;
                for (int i = 0; i < 4; ++i)
                    length = (length << 7) | (flacReader.b.b(8) & 0x7f);
                flacReader.b.a(null, length);

                pattern = 0;
                streamPatternIndex = 0;
                continue;
            }

            pattern = 0;
        }

        final Vector<org.c.a.c.e> v = new Vector<org.c.a.c.e>();
        org.c.a.c.e block;
        do
        {
            final boolean isLast = flacReader.b.b(1) != 0;
            final int type = flacReader.b.b(7);
            final int length = flacReader.b.b(24);

            if (type == 0)
            {
                flacReader.c_3 = new org.c.a.c.j(flacReader.b, length, isLast);
                block = flacReader.c_3;
                flacReader.f.a((org.c.a.c.j) block);
            }
            else if (type == 3)
                block = new org.c.a.c.i(flacReader.b, length, isLast);
            else if (type == 2)
                block = new org.c.a.c.a_2(flacReader.b, length, isLast);
            else if (type == 1)
                block = new org.c.a.c.f(flacReader.b, length, isLast);
            else if (type == 4)
                block = new org.c.a.c.l(flacReader.b, isLast);
            else if (type == 5)
                block = new org.c.a.c.c(flacReader.b, isLast);
            else if (type == 6)
                block = new org.c.a.c.g(flacReader.b, length, isLast);
            else
                block = new org.c.a.c.k(flacReader.b, length, isLast);

            flacReader.e.a(block);
            v.add(block);
        } while (!block.a());
        final org.c.a.c.e[] metadata = v.toArray(new org.c.a.c.e[0]);

        if ((flacReader.c_3 != null) && (Math.round((float) flacReader.c_3.e * flacReader.c_3.d / 8.0F) > file.estimatedSize))
            return false;

        org.c.a.a.j frame = flacReader.a();
        try
        {
            while ((frame != null) && (flacReader.d == 0))
            {
                frame = flacReader.a();
            }
        }
        catch (final Exception ignored)
        {
        }

        file.size = ((flacReader.b.f + 7) / 8);
        if (file.estimatedSize < file.size)
            return false;

        if (metadata != null)
        {
            final org.c.a.c.l metadataComment = findVorbisComment(metadata);
            if (metadataComment != null)
            {
                final StringBuilder sb = new StringBuilder();
                file.attributes.put(MetaKey.ARTIST, R.string.meta_key_artist, metadataComment.a("artist"));
                file.attributes.put(MetaKey.ALBUM, R.string.meta_key_album, metadataComment.a("album"));
                file.attributes.put(MetaKey.TITLE, R.string.meta_key_title, metadataComment.a("title"));

                MetaStrings.join(sb, " - ", metadataComment.a("artist"), metadataComment.a("album"), metadataComment.a("title"));
            }
        }

        return true;
    }
}
