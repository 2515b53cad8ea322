/*
 * Recognises Ogg data by its capture pattern and marks it OGM when a Theora header sits in the
 * first page. parse measures the size by reading packets until end of stream and takes artist,
 * album and title from the Vorbis comment. Two readers share one stream: a VorbisFile built first,
 * and a packet reader over a fresh OggFile after a rewind. The size is the stream position after
 * the last packet read.
 */
package fennevio.apps.undelete.storage.analyzers;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.MetaKey;
import fennevio.apps.undelete.storage.stream.ByteStream;
import fennevio.apps.undelete.storage.meta.MetaStrings;

import java.io.IOException;


import org.gagravarr.ogg.OggFile;
import org.gagravarr.ogg.OggPacket;
import org.gagravarr.ogg.OggPacketReader;
import org.gagravarr.vorbis.VorbisFile;
public final class OggAnalyzer extends FormatDetector {

    private static byte[] OGG_MAGIC = new byte[]{(byte) 'O', (byte) 'g', (byte) 'g', (byte) 'S'};
    private static byte[] THEORA_MARKER = new byte[]{(byte) 0x80, (byte) 't', (byte) 'h', (byte) 'e', (byte) 'o', (byte) 'r', (byte) 'a'};

    @Override
    public final boolean matches(FileObject fileObject, byte[] data, int offset) {

        if (matchesAt(OGG_MAGIC, data, offset)) {

            fileObject.type = FileType.OGG;
            fileObject.estimatedSize = 262144000L;

            // A theora header in the first page means a video stream.
            if (matchesAt(THEORA_MARKER, data, offset + 28)) {
                fileObject.type = FileType.OGM;
            }

            return true;
        }

        return false;
    }

    @Override
    public final boolean parse(FileObject fileObject, byte[] data, int index) throws IOException {

        ByteStream stream = fileObject.openStream(fileObject.source);
        // Built before the rewind below; its comment is read only after the packet scan.
        VorbisFile reader = new VorbisFile(new OggFile(stream));

        long offset = 0;

        // Rewound so the packet scan starts at the first page, whatever the VorbisFile consumed.
        stream.seek(0L);

        OggPacketReader pageReader = new OggFile(stream).getPacketReader();
        // This can become cpu intensive on longer files.
        OggPacket page = pageReader.getNextPacket();
        // Taken after the first packet, so a scan that stops at once still leaves a size.
        offset = stream.getPosition();

        try {
            // The position is recorded after each page read. The size is therefore the end of the
            // last page read.
            while (page != null) {
                if (page.isEndOfStream()) {
                    break;
                }
                page = pageReader.getNextPacket();
                offset = stream.getPosition();
            }
        } catch (Exception e) {
            // A damaged page ends the scan.
        }

        // If a read throws, offset keeps the position after the last packet that came back.
        fileObject.size = offset;

        // Artist, title and album are put even when null; only the name depends on what join
        // returns.
        if (reader.getComment() != null) {

            StringBuilder name = new StringBuilder();

            fileObject.attributes.put(MetaKey.ARTIST, R.string.meta_key_artist, reader.getComment().getArtist());
            fileObject.attributes.put(MetaKey.TITLE, R.string.meta_key_title, reader.getComment().getTitle());
            fileObject.attributes.put(MetaKey.ALBUM, R.string.meta_key_album, reader.getComment().getAlbum());

            // The name is replaced only when a tag gives one.
            if (MetaStrings.join(name, " - ", reader.getComment().getArtist(), reader.getComment().getAlbum(), reader.getComment().getTitle()))
                fileObject.name = name.toString();

        }

        // Returns true even when the scan ended on a damaged page, with the size measured up to
        // that point.
        return true;
    }

}
