/*
 * Recognises PNG, MNG, JNG and PDF starts in a raw block, then measures how long the file is.
 * matches tests the signature at the probe offset and sets the type and an upper size bound.
 * parse, which uses both, opens a stream on the source and walks the format until its end marker,
 * setting size to that end's stream offset. The bound from matches caps both walks, so damaged
 * data ends the walk with false instead of reading on without end.
 */
package fennevio.apps.undelete.storage.analyzers;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.MetaKey;
import fennevio.apps.undelete.storage.stream.ByteStream;

import java.io.EOFException;
import java.io.IOException;
import java.util.Locale;

/**
 * Matches binary formats that mark their own end: PNG, MNG and JNG pictures, read chunk by chunk
 * up to IEND or MEND (the header chunk gives the picture size), and PDF documents, which end after
 * their last "%%EOF" line.
 */
public final class BinaryAnalyzer extends FormatDetector {

    private static final byte[] PNG_MAGIC = new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
    private static final byte[] MNG_MAGIC = new byte[]{(byte) 0x8a, 'M', 'N', 'G', '\r', '\n', 0x1a, '\n'};
    private static final byte[] JNG_MAGIC = new byte[]{(byte) 0x8b, 'J', 'N', 'G', '\r', '\n', 0x1a, '\n'};
    private static final byte[] PDF_MAGIC = new byte[]{'%', 'P', 'D', 'F', '-'};
    private static final byte[] PDF_END = new byte[]{'%', '%', 'E', 'O', 'F'};

    private static final byte[] IEND = new byte[]{'I', 'E', 'N', 'D'};
    private static final byte[] MEND = new byte[]{'M', 'E', 'N', 'D'};

    @Override
    public final boolean matches(FileObject fileObject, byte[] data, int offset) {

        // Only the signature is checked here; a false match is left for parse to reject.
        if (matchesAt(PNG_MAGIC, data, offset))
            fileObject.type = FileType.PNG;
        else if (matchesAt(MNG_MAGIC, data, offset))
            fileObject.type = FileType.MNG;
        else if (matchesAt(JNG_MAGIC, data, offset))
            fileObject.type = FileType.JNG;
        else if (matchesAt(PDF_MAGIC, data, offset)) {
            fileObject.type = FileType.PDF;
            // 100 MiB (100 * 1024 * 1024).
            fileObject.estimatedSize = 104857600L;
            // PDF returns early, so it keeps the larger bound instead of falling through to the 50
            // MiB one.
            return true;
        } else
            return false;

        // 50 MiB (50 * 1024 * 1024).
        fileObject.estimatedSize = 52428800L;
        // Reached only by the three picture types; this bound caps how far parseChunks walks.
        return true;
    }

    @Override
    public final boolean parse(FileObject fileObject, byte[] data, int offset) throws IOException {

        // Seeking to offset puts the stream on the signature, which both walks take as their base.
        ByteStream stream = fileObject.openStream(fileObject.source);
        stream.seek(offset);

        return fileObject.type == FileType.PDF ? parsePdf(stream, fileObject, offset) : parseChunks(stream, fileObject, offset);
    }

    // Chunks: 32-bit big endian data length, 4-letter type, data, CRC.
    private static boolean parseChunks(ByteStream stream, FileObject fileObject, int offset) throws IOException {
        // 16 bytes cover the first chunk's length and type plus the width and height that open its
        // data.
        byte[] header = new byte[16];
        byte[] end = fileObject.type == FileType.MNG ? MEND : IEND;
        // Skips the 8-byte signature; the first chunk header follows directly.
        long pos = offset + 8;

        stream.seek(pos);
        readFully(stream, header, 16);
        // Width and height sit 8 and 12 bytes into the first chunk, right after its length and
        // type.
        int width = readInt(header, 8);
        int height = readInt(header, 12);

        // Stops once the walk has gone past estimatedSize from the start, so a chain of bogus
        // lengths ends in false.
        while (pos - offset < fileObject.estimatedSize) {
            stream.seek(pos);
            readFully(stream, header, 8);
            // Masked to unsigned: bytes FF FF FF FF give 4294967295 rather than -1, and the step
            // that follows overshoots the bound, ending the loop.
            long length = readInt(header, 0) & 0xffffffffL;
            // The chunk type must be four letters; anything else rejects the file.
            for (int i = 4; i < 8; i++)
                if (!Character.isLetter(header[i]))
                    return false;
            // 12 is the length field, the type and the trailing CRC, 4 bytes each; an IEND chunk
            // of length 0 thus moves pos by 12.
            pos += 12 + length;

            if (matchesAt(end, header, 4)) {
                // pos is now just past the end chunk's CRC: for a signature at 0 followed by 1000
                // bytes of chunks, size is 1008.
                fileObject.size = pos;
                // Zero or negative values (the top bit set) leave the picture without dimension
                // attributes.
                if (width > 0 && height > 0) {
                    fileObject.attributes.put(MetaKey.WIDTH, R.string.meta_key_width, width);
                    fileObject.attributes.put(MetaKey.HEIGHT, R.string.meta_key_height, height);
                    // %s on an int gives its plain decimal digits, so 640 and 480 give "640x480".
                    fileObject.attributes.put(MetaKey.DIMENSIONS, R.string.meta_key_dimensions, String.format(Locale.getDefault(), "%sx%s", width, height));
                }
                return true;
            }
        }

        // Reached only when the bound is passed without an end chunk.
        return false;
    }

    /**
     * A PDF ends after a "%%EOF" line unless more of the document follows it (an incremental
     * update or the rest of a linearized file, which start with an object number, "xref" or a
     * comment).
     */
    private static boolean parsePdf(ByteStream stream, FileObject fileObject, int offset) throws IOException {
        // Stays -1 until a complete "%%EOF" has been seen, which makes the method return false.
        long lastEnd = -1;
        // How many leading bytes of "%%EOF" have matched so far, 0 to 4.
        int matched = 0;

        // pos is the stream offset of b, and the stream is read one byte per step in line with it.
        for (long pos = offset; pos - offset < fileObject.estimatedSize; pos++) {
            int b = stream.read();
            if (b < 0)
                break;

            if (b == PDF_END[matched]) {
                // Keeps scanning until all five bytes have matched.
                if (++matched < PDF_END.length)
                    continue;
                matched = 0;

                // the line end belongs to the file
                int next = stream.read();
                // The end offset starts right after the 'F', and each line-end or space byte that
                // follows moves it one further.
                lastEnd = pos + 1;
                while (next == '\r' || next == '\n' || next == ' ') {
                    lastEnd++;
                    next = stream.read();
                }
                // For "%%EOF\r\n" followed by "1 0 obj", lastEnd stops on the '1' and the scan
                // goes on; followed by a zero byte, the scan stops with size just past the "\n".
                if (!(next >= '0' && next <= '9') && next != 'x' && next != '%')
                    break;
                // The byte in next is already read; the loop's pos++ then brings pos back in line
                // with the stream.
                pos = lastEnd;
                // A '%' read as next has already begun a possible new "%%EOF".
                if (next == '%')
                    matched = 1;
            } else {
                // after "%%" another '%' still leaves "%%" matched
                matched = b == '%' ? (matched == 2 ? 2 : 1) : 0;
            }
        }

        // No "%%EOF" within the bound, so the data is not taken as a PDF and size stays as it was.
        if (lastEnd < 0)
            return false;
        // As in parseChunks, size is the stream offset where the file ends, so it includes offset.
        fileObject.size = lastEnd;
        return true;
    }

    private static void readFully(ByteStream stream, byte[] buffer, int length) throws IOException {
        // Any short read, including the end of the stream, throws EOFException, which parse passes
        // on to its caller.
        if (stream.read(buffer, 0, length) != length)
            throw new EOFException();
    }

    // big endian, as all numbers in a PNG file
    private static int readInt(byte[] buffer, int off) {
        // Bytes 00 00 01 E0 give 480; a first byte of 0x80 or more gives a negative int, which
        // callers mask or reject.
        return (buffer[off] & 0xff) << 24 | (buffer[off + 1] & 0xff) << 16 | (buffer[off + 2] & 0xff) << 8 | (buffer[off + 3] & 0xff);
    }
}
