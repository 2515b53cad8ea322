package fennevio.apps.undelete.storage.analyzers;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.MetaKey;
import fennevio.apps.undelete.storage.io.ByteStream;
import fennevio.apps.undelete.storage.meta.MetaStrings;

import java.io.IOException;

/**
 * Matches an Ogg page and sizes the file by scanning its pages. A Theora header marks the file as
 * video.
 */
public final class OggAnalyzer extends FormatDetector {

    private static byte[] OGG_MAGIC = new byte[]{(byte) 'O', (byte) 'g', (byte) 'g', (byte) 'S'};
    private static byte[] THEORA_MARKER = new byte[]{(byte) 0x80, (byte) 't', (byte) 'h', (byte) 'e', (byte) 'o', (byte) 'r', (byte) 'a'};

    @Override
    public final boolean matches(FileObject fileObject, byte[] data, int offset) {

        if (matchesAt(OGG_MAGIC, data, offset)) {

            fileObject.type = FileType.OGG;
            // 250 MiB (250 * 1024 * 1024).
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
        org.a.b.c reader = new org.a.b.c(new org.a.a.d(stream));

        long offset = 0;

        // Rewinds so that the page scan always starts from the first byte, wherever the stream was
        // left.
        stream.seek(0L);

        org.a.a.g pageReader = new org.a.a.d(stream).a();
        // This can become cpu intensive on longer files.
        org.a.a.e page = pageReader.a();

        try {
            // The position is recorded after each further page read. The size is therefore the end
            // of the last page read, and it stays 0 if the first page already has c set.
            while (page != null) {
                if (page.c) {
                    break;
                }
                page = pageReader.a();
                offset = stream.getPosition();
            }
        } catch (Exception e) {
            // A damaged page ends the scan.
        }

        // After a damaged page, the size is the end of the last page that read cleanly.
        fileObject.size = offset;

        if (reader.a != null) {

            StringBuilder name = new StringBuilder();

            fileObject.attributes.put(MetaKey.ARTIST, R.string.meta_key_artist, reader.a.a("artist"));
            fileObject.attributes.put(MetaKey.TITLE, R.string.meta_key_title, reader.a.a("title"));
            fileObject.attributes.put(MetaKey.ALBUM, R.string.meta_key_album, reader.a.a("album"));

            MetaStrings.join(name, " - ", reader.a.a("artist"), reader.a.a("album"), reader.a.a("title"));
            // The name is replaced even when join produces an empty string.
            fileObject.name = name.toString();

        }

        return true;
    }

}
