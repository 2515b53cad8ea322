package fennevio.apps.undelete.storage.analyzers;

import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.stream.ByteStream;

import java.io.IOException;

/**
 * Matches an EBML header and keeps the file only when the Segment element that follows declares a
 * known size.
 */
public final class MkvAnalyzer extends FormatDetector {

    private final static byte[] EBML_MAGIC = new byte[]{(byte) 0x1a, (byte) 0x45, (byte) 0xdf, (byte) 0xa3};
    private final static byte[] SEGMENT_MAGIC = new byte[]{(byte) 0x18, (byte) 0x53, (byte) 0x80, (byte) 0x67};

    @Override
    public final boolean matches(FileObject fileObject, byte[] data, int offset) {

        // EBML file header magic.
        if (matchesAt(EBML_MAGIC, data, offset)) {
            fileObject.type = FileType.MKV;
            // 4 GiB (2^32).
            fileObject.estimatedSize = 4294967296L;

            return true;
        }

        return false;
    }

    @Override
    public final boolean parse(FileObject fileObject, byte[] data, int index) throws IOException {

        ByteStream ranStream = fileObject.openStream(fileObject.source);
        // Skips the 4 magic bytes so that the next byte starts the EBML header size varint.
        ranStream.seek(index + EBML_MAGIC.length);

        // We are right after the EBML magic, at the size of the EBML header.
        // Skip to the beginning of the next segment.
        ranStream.seek(readVint(ranStream) + ranStream.position);

        byte[] buffer = new byte[4];

        // Check the segment header magic.
        if (ranStream.read(buffer) >= SEGMENT_MAGIC.length && matchesAt(SEGMENT_MAGIC, buffer, 0)) {

            long headerStart = ranStream.position;
            long segmentLength = readVint(ranStream);

            // A size whose n bytes all carry value bits set to one, that is 2^(7n) - 1, means the
            // size is unknown. For example, 0xFF is one byte with the value 127.
            if (segmentLength != (1L << (int) ((ranStream.position - headerStart) * 7L)) - 1L) {
                // Segment size is known. This means that it's a complete video clip.
                // Segment size is part of the header, hence the adjustment of the size.
                fileObject.size = ranStream.position + segmentLength;
                return true;
            }
        }

        return false;
    }

    /**
     * Reads an EBML variable-length integer. The position of the first set bit gives its length,
     * from 1 to 8 bytes. For example, 0x42 0x86 has length 2 and value 0x0286 = 646. A first byte
     * of 0 returns 0 after consuming only that byte.
     */
    private static long readVint(ByteStream ranStream) throws IOException {
        byte bytes = ranStream.readByte();

        int mask = 0b10000000, length = 0;

        for (int i = 0; i < 8; i++) {
            if ((bytes & mask) == mask) {
                length = i + 1;
                break;
            }
            mask = mask >>> 1;
        }

        long value = 0;

        if (length == 0) {
            return value;
        }

        byte[] data = new byte[length];
        // Clears the length marker bit and everything above it.
        data[0] = (byte) ((bytes & (0xff >>> length)));

        // 0 is known, read the rest.
        if (length > 1) {
            ranStream.read(data, 1, length - 1);
        }

        // Combine the extracted bytes into a long.
        for (int i = 0; i < length; i++) {
            // The << 56 >>> 56 pair drops sign extension, so each byte is added as 0 to 255.
            value |= (((long) data[length - 1 - i]) << 56) >>> 56 << i * 8;
        }

        return value;
    }

}
