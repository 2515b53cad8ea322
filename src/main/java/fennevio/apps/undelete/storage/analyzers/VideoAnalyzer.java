/*
 * Recognises RIFF files and works out where they end. matches only checks the "RIFF" tag and the
 * form type at +8, then sets the type and a 4 GiB size bound. parse reopens the source through
 * fileObject.openStream and walks the top-level chunks up to the end given by the RIFF size. For
 * AVI it extends that end over the AVIX chunks that follow and then reads the main header; for
 * WAVE it reads the format chunk. parse depends on the type that matches set, and it writes
 * attributes only after the chunk walk has passed its checks.
 */
package fennevio.apps.undelete.storage.analyzers;

import android.text.format.DateUtils;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.MetaKey;
import fennevio.apps.undelete.storage.stream.ByteStream;

import java.io.EOFException;
import java.io.IOException;
import java.util.Locale;

/**
 * Matches a RIFF container holding AVI video or WAVE audio. The size is that of the RIFF chunk,
 * plus the "AVIX" RIFF chunks that extend an AVI beyond 1 GiB. The chunks inside must follow each
 * other up to the end. Duration and frame size come from the AVI main header, duration and bitrate
 * from the WAVE format chunk.
 */
public final class VideoAnalyzer extends FormatDetector {

    private static final byte[] RIFF_MAGIC = new byte[]{'R', 'I', 'F', 'F'};
    private static final byte[] AVI_FORM = new byte[]{'A', 'V', 'I', ' '};
    private static final byte[] AVIX_FORM = new byte[]{'A', 'V', 'I', 'X'};
    private static final byte[] WAVE_FORM = new byte[]{'W', 'A', 'V', 'E'};
    /**
     * "LIST", then 4 bytes of list size (zero here and skipped in the compare), then "hdrl" and
     * "avih".
     */
    private static final byte[] AVI_MAIN_HEADER = new byte[]{'L', 'I', 'S', 'T', 0, 0, 0, 0, 'h', 'd', 'r', 'l', 'a', 'v', 'i', 'h'};
    private static final byte[] FORMAT_CHUNK = new byte[]{'f', 'm', 't', ' '};
    private static final byte[] DATA_CHUNK = new byte[]{'d', 'a', 't', 'a'};

    @Override
    public final boolean matches(FileObject fileObject, byte[] data, int offset) {

        if (matchesAt(RIFF_MAGIC, data, offset)) {
            if (matchesAt(AVI_FORM, data, offset + 8))
                fileObject.type = FileType.AVI;
            else if (matchesAt(WAVE_FORM, data, offset + 8))
                fileObject.type = FileType.WAV;
            else
                return false;

            // 4 GiB (2^32).
            fileObject.estimatedSize = 4294967296L;
            return true;
        }

        return false;
    }

    @Override
    public final boolean parse(FileObject fileObject, byte[] data, int offset) throws IOException {

        ByteStream stream = fileObject.openStream(fileObject.source);
        byte[] header = new byte[16];

        stream.seek(offset + 4);
        readFully(stream, header, 4);
        // The RIFF size counts everything after its own 8-byte header, so a size field of 1000 at
        // offset 0 puts the end at 1008; the mask reads the field as unsigned.
        long end = offset + 8 + (readInt(header, 0) & 0xffffffffL);

        // Walk the chunks of the form: 4-byte id, 32-bit size, data padded to an even size.
        long formatChunk = -1, dataSize = -1;
        // The first chunk starts after the tag, the size and the 4-byte form type.
        long pos = offset + 12;
        while (pos + 8 <= end) {
            stream.seek(pos);
            readFully(stream, header, 8);
            // A chunk id outside printable ASCII means the walk lost its place or the data is not
            // RIFF, so the file is rejected.
            for (int i = 0; i < 4; i++)
                if (header[i] < 0x20 || header[i] > 0x7e)
                    return false;
            long size = readInt(header, 4) & 0xffffffffL;
            // When several chunks share an id, the last one wins.
            if (matchesAt(FORMAT_CHUNK, header, 0))
                formatChunk = pos + 8;
            else if (matchesAt(DATA_CHUNK, header, 0))
                dataSize = size;
            // Odd sizes carry a pad byte: a 5-byte chunk at 12 moves the walk to 12 + 8 + 5 + 1 =
            // 26.
            pos += 8 + size + (size & 1);
        }
        // The walk must land exactly on the end, or one byte past it when the last pad byte is
        // left out of the RIFF size; a chunk running past the end, or a tail shorter than a chunk
        // header, fails here.
        if (pos < end || pos > end + 1)
            return false;

        if (fileObject.type == FileType.AVI) {
            // OpenDML: further RIFF "AVIX" chunks follow the first one.
            while (end - offset < fileObject.estimatedSize) {
                // Each AVIX chunk is read right where the previous RIFF ends; a short read,
                // another tag or reaching the bound set by matches stops the extension.
                stream.seek(end);
                if (stream.read(header, 0, 12) != 12 || !matchesAt(RIFF_MAGIC, header, 0) || !matchesAt(AVIX_FORM, header, 8))
                    break;
                end += 8 + (readInt(header, 4) & 0xffffffffL);
            }
            // The header only adds attributes, so a file whose header is missing is still
            // accepted.
            readAviHeader(stream, fileObject, offset);
        } else if (formatChunk >= 0 && dataSize >= 0) {
            // WAVE metadata needs both the format chunk and the data size; without either, the
            // file is accepted with no attributes.
            readWaveFormat(stream, fileObject, formatChunk, dataSize);
        }

        // The end position, counted in the same coordinates as offset.
        fileObject.size = end;
        return true;
    }

    // The main AVI header opens the "hdrl" list, the first chunk of the form.
    private static void readAviHeader(ByteStream stream, FileObject fileObject, int offset) throws IOException {
        byte[] header = new byte[56];
        stream.seek(offset + 12);
        readFully(stream, header, 16);
        // i / 4 != 1 skips bytes 4 to 7, the list size; any other mismatch returns without
        // attributes.
        for (int i = 0; i < AVI_MAIN_HEADER.length; i++)
            if (i / 4 != 1 && header[i] != AVI_MAIN_HEADER[i])
                return;

        // offset + 32 lies past the RIFF header (12 bytes), the 16-byte pattern and the 4-byte
        // avih size, so the fields start here: microseconds per frame at 0, total frames at 16,
        // width at 32, height at 36.
        stream.seek(offset + 32);
        readFully(stream, header, 40);
        long microSecPerFrame = readInt(header, 0) & 0xffffffffL;
        long totalFrames = readInt(header, 16) & 0xffffffffL;
        int width = readInt(header, 32);
        int height = readInt(header, 36);

        // Rounded to the nearest second: 40000 microseconds times 250 frames is 10,000,000; adding
        // 500,000 and dividing by 1,000,000 gives 10.
        long durationSeconds = (microSecPerFrame * totalFrames + 500000) / 1000000;
        if (durationSeconds > 0)
            fileObject.attributes.put(MetaKey.DURATION, R.string.meta_key_duration, DateUtils.formatElapsedTime(durationSeconds));
        // Width and height are read as signed, so only pairs that are both positive are reported.
        if (width > 0 && height > 0) {
            fileObject.attributes.put(MetaKey.WIDTH, R.string.meta_key_width, width);
            fileObject.attributes.put(MetaKey.HEIGHT, R.string.meta_key_height, height);
            fileObject.attributes.put(MetaKey.DIMENSIONS, R.string.meta_key_dimensions, String.format(Locale.getDefault(), "%sx%s", width, height));
        }
    }

    // The format chunk holds the byte rate at offset 8.
    private static void readWaveFormat(ByteStream stream, FileObject fileObject, long formatChunk, long dataSize) throws IOException {
        byte[] format = new byte[12];
        stream.seek(formatChunk);
        readFully(stream, format, 12);
        // The byte rate follows the 2-byte format tag, the 2-byte channel count and the 4-byte
        // sample rate.
        long byteRate = readInt(format, 8) & 0xffffffffL;
        // A zero rate would divide by zero below, so no attributes are added.
        if (byteRate == 0)
            return;

        // Kilobits per second, rounded: 176400 bytes/s gives (1411200 + 500) / 1000 = 1411.
        fileObject.attributes.put(MetaKey.BITRATE, R.string.meta_key_bitrate, Long.toString((byteRate * 8 + 500) / 1000));
        // Rounded to the nearest second: 1,764,000 data bytes at 176400 bytes/s give (1764000 +
        // 88200) / 176400 = 10.
        long durationSeconds = (dataSize + byteRate / 2) / byteRate;
        if (durationSeconds > 0)
            fileObject.attributes.put(MetaKey.DURATION, R.string.meta_key_duration, DateUtils.formatElapsedTime(durationSeconds));
    }

    private static void readFully(ByteStream stream, byte[] buffer, int length) throws IOException {
        // One call is enough because ByteStream.read keeps reading across blocks until it has len
        // bytes or the stream ends, so a short count means the source ended.
        if (stream.read(buffer, 0, length) != length)
            throw new EOFException();
    }

    // little endian, as all numbers in a RIFF file
    private static int readInt(byte[] buffer, int off) {
        // Bytes 10 00 00 00 give 16; callers mask with 0xffffffffL where the field is an unsigned
        // size.
        return (buffer[off] & 0xff) | (buffer[off + 1] & 0xff) << 8 | (buffer[off + 2] & 0xff) << 16 | (buffer[off + 3] & 0xff) << 24;
    }
}
