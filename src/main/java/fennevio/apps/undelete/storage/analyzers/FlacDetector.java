/*
 * Recognizes FLAC audio by its marker bytes, then confirms it by decoding the file's own stream
 * with jflac. parse first finds the stream sync, stepping over any leading ID3v2 tag, and then
 * reads the metadata block headers. It rejects streams whose sample data would exceed the 300 MiB
 * estimate, decodes frames until they stop or go bad, and takes the bytes consumed as the file
 * size. Artist, album and title from a Vorbis comment become attributes and may also rename the
 * file.
 */
package fennevio.apps.undelete.storage.analyzers;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.MetaKey;
import fennevio.apps.undelete.storage.stream.ByteStream;
import fennevio.apps.undelete.storage.meta.MetaStrings;

import java.io.IOException;
import java.util.Vector;

import org.jflac.Constants;
import org.jflac.FLACDecoder;
import org.jflac.frame.Frame;
import org.jflac.metadata.Application;
import org.jflac.metadata.CueSheet;
import org.jflac.metadata.Metadata;
import org.jflac.metadata.Padding;
import org.jflac.metadata.Picture;
import org.jflac.metadata.SeekTable;
import org.jflac.metadata.StreamInfo;
import org.jflac.metadata.Unknown;
import org.jflac.metadata.VorbisComment;

public final class FlacDetector extends FormatDetector
{
    static private byte[] magic = new byte[]
    {
            (byte) 0x66, (byte) 0x4c, (byte) 0x61, (byte) 0x43
    };

    // the start of an ID3v2 tag that may stand before the stream sync
    private static final byte[] ID3V2_TAG = new byte[]
    {
            'I', 'D', '3'
    };

    @Override
    public final boolean matches(final FileObject file, final byte[] buffer, final int offset)
    {
        if (matchesAt(FlacDetector.magic, buffer, offset))
        {
            file.type = FileType.FLAC;
            file.estimatedSize = 300 * 1024 * 1024;

            return true;
        }
        return false;
    }

    /**
     * Returns the first Vorbis comment block in stream order, or null when there is none.
     */
    private static VorbisComment findVorbisComment(final Metadata[] blocks)
    {
        for (int i = 0; i < blocks.length; i++)
        {
            if (blocks[i] instanceof VorbisComment) return (VorbisComment) blocks[i];
        }
        return null;
    }

    // the first value of a Vorbis comment, or null
    private static String comment(final VorbisComment metadata, final String name)
    {
        final String[] values = metadata.getCommentByName(name);
        return values != null && values.length > 0 ? values[0] : null;
    }

    @Override
    public final boolean parse(final FileObject file, final byte[] buffer, final int offset) throws IOException
    {
        final ByteStream reader = file.openStream(file.source);

        final FLACDecoder flacReader = new FLACDecoder(reader);
        StreamInfo streamInfo = null;

        int pattern = 0;
        int streamPatternIndex = 0;

        // Each byte either extends the sync match or must continue the ID3 prefix; any other byte
        // throws, so the data must begin with the sync or an ID3v2 tag. A byte that advances the
        // ID3 prefix resets the sync match to zero.
        while (pattern < 4)
        {
            final int next = flacReader.getBitInputStream().readRawUInt(8);
            if (next == Constants.STREAM_SYNC_STRING[pattern])
            {
                ++pattern;
                streamPatternIndex = 0;
                continue;
            }

            if (next != ID3V2_TAG[streamPatternIndex])
                throw new IOException("Could not find Stream Sync");

            ++streamPatternIndex;
            if (streamPatternIndex == 3)
            {
                // skip the three bytes following the matched prefix
                flacReader.getBitInputStream().readRawInt(8);
                flacReader.getBitInputStream().readRawInt(8);
                flacReader.getBitInputStream().readRawInt(8);

                // the length to skip is stored as four 7-bit bytes
                int length = 0;
                // The top bit of each byte is dropped, so bytes 00 00 02 01 give (2 << 7) | 1 =
                // 257 bytes to skip. After the skip the sync search starts again.
                for (int i = 0; i < 4; ++i)
                    length = (length << 7) | (flacReader.getBitInputStream().readRawUInt(8) & 0x7f);
                flacReader.getBitInputStream().readByteBlockAlignedNoCRC(null, length);

                pattern = 0;
                streamPatternIndex = 0;
                continue;
            }

            pattern = 0;
        }

        final Vector<Metadata> v = new Vector<Metadata>();
        Metadata block;
        do
        {
            // Each metadata header is a last-block flag bit, a 7-bit type and a 24-bit length. The
            // loop ends after the block whose flag is set.
            final boolean isLast = flacReader.getBitInputStream().readRawUInt(1) != 0;
            final int type = flacReader.getBitInputStream().readRawUInt(7);
            final int length = flacReader.getBitInputStream().readRawUInt(24);

            // Types 0 to 6 get their jflac classes and any other type is read as Unknown. Only the
            // stream info block is kept aside for the size check.
            if (type == 0)
            {
                streamInfo = new StreamInfo(flacReader.getBitInputStream(), length, isLast);
                block = streamInfo;
            }
            else if (type == 3)
                block = new SeekTable(flacReader.getBitInputStream(), length, isLast);
            else if (type == 2)
                block = new Application(flacReader.getBitInputStream(), length, isLast);
            else if (type == 1)
                block = new Padding(flacReader.getBitInputStream(), length, isLast);
            else if (type == 4)
                block = new VorbisComment(flacReader.getBitInputStream(), length, isLast);
            else if (type == 5)
                block = new CueSheet(flacReader.getBitInputStream(), length, isLast);
            else if (type == 6)
                block = new Picture(flacReader.getBitInputStream(), length, isLast);
            else
                block = new Unknown(flacReader.getBitInputStream(), length, isLast);

            v.add(block);
        } while (!block.isLast());
        final Metadata[] metadata = v.toArray(new Metadata[0]);

        // Expected audio bytes are total samples times bits per sample divided by 8, e.g.
        // 1,000,000 × 16 / 8 = 2,000,000. The file is rejected only when this is above the
        // estimate.
        if ((streamInfo != null) && (Math.round((float) streamInfo.getTotalSamples() * streamInfo.getBitsPerSample() / 8.0F) > file.estimatedSize))
            return false;

        Frame frame = flacReader.readNextFrame();
        try
        {
            // Decoding stops at the first null frame or once jflac counts a bad frame. An
            // exception also stops it without failing the parse, so a damaged tail still yields
            // the bytes read up to that point.
            while ((frame != null) && (flacReader.getBadFrames() == 0))
            {
                frame = flacReader.readNextFrame();
            }
        }
        catch (final Exception ignored)
        {
        }

        // The count covers everything this bit stream read, including any skipped ID3 tag and the
        // metadata blocks.
        file.size = flacReader.getBitInputStream().getTotalBytesRead();
        if (file.estimatedSize < file.size)
            return false;

        if (metadata != null)
        {
            final VorbisComment metadataComment = findVorbisComment(metadata);
            if (metadataComment != null)
            {
                final StringBuilder sb = new StringBuilder();
                file.attributes.put(MetaKey.ARTIST, R.string.meta_key_artist, comment(metadataComment, "artist"));
                file.attributes.put(MetaKey.ALBUM, R.string.meta_key_album, comment(metadataComment, "album"));
                file.attributes.put(MetaKey.TITLE, R.string.meta_key_title, comment(metadataComment, "title"));

                // The name is replaced only when MetaStrings.join returns true for the three
                // values joined with " - ".
                if (MetaStrings.join(sb, " - ", comment(metadataComment, "artist"), comment(metadataComment, "album"), comment(metadataComment, "title")))
                    file.name = sb.toString();
            }
        }

        return true;
    }
}
