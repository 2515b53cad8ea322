/*
 * Identifies ZIP-based files and finds where they end. matches recognises a local header signature
 * and sets a 1 GiB bound. parse reopens the source and steps from record to record by signature,
 * seeking to pos at the start of every step, so reads made inside a record never shift the walk.
 * While it passes local entries it collects hints, namely a leading mimetype entry and marker
 * names, and typeOf turns these into a type once the end record is reached. An unknown signature,
 * an archive with no entries or a walk past the bound rejects the file.
 */
package fennevio.apps.undelete.storage.analyzers;

import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.stream.ByteStream;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Matches a ZIP local file header and walks the archive record by record (local entries, central
 * directory, an APK signing block) to its end record, which gives the size. The entries tell the
 * kind of archive: APK, JAR, EPUB, OpenDocument, StarOffice or Office Open XML, else plain ZIP.
 */
public final class ZipAnalyzer extends FormatDetector {

    /**
     * "PK" followed by bytes 3 and 4, the local header signature as it appears in the file.
     */
    private static final byte[] ZIP_MAGIC = new byte[]{'P', 'K', 3, 4};

    /**
     * The same signatures as little-endian ints, as readInt returns them.
     */
    private static final int LOCAL_HEADER = 0x04034b50;
    private static final int CENTRAL_HEADER = 0x02014b50;
    private static final int END_RECORD = 0x06054b50;
    private static final int DATA_DESCRIPTOR = 0x08074b50;

    // mimetype entry contents of EPUB, OpenDocument and StarOffice files, and their types
    private static final String[] MIME_TYPES = new String[]{
            "application/epub+zip",
            "application/vnd.oasis.opendocument.text",
            "application/vnd.oasis.opendocument.graphics",
            "application/vnd.oasis.opendocument.spreadsheet",
            "application/vnd.oasis.opendocument.presentation",
            "application/vnd.sun.xml.calc",
            "application/vnd.sun.xml.draw",
            "application/vnd.sun.xml.impress",
            "application/vnd.sun.xml.writer"};
    /**
     * Parallel to MIME_TYPES: the same index gives the matching type.
     */
    private static final FileType[] MIME_FILE_TYPES = new FileType[]{
            FileType.EPUB, FileType.ODT, FileType.ODG, FileType.ODS, FileType.ODP,
            FileType.SXC, FileType.SXD, FileType.SXI, FileType.SXW};

    @Override
    public final boolean matches(FileObject fileObject, byte[] data, int offset) {

        if (matchesAt(ZIP_MAGIC, data, offset)) {
            fileObject.type = FileType.ZIP;
            // 1 GiB (1024^3).
            fileObject.estimatedSize = 1073741824L;

            return true;
        }

        return false;
    }

    @Override
    public final boolean parse(FileObject fileObject, byte[] data, int offset) throws IOException {

        ByteStream stream = fileObject.openStream(fileObject.source);
        byte[] header = new byte[30];
        long pos = offset;
        int entries = 0;
        String mimeType = null;
        boolean apk = false, jar = false, docx = false, xlsx = false, pptx = false;

        // The bound set by matches stops a run of records that never reaches an end record.
        while (pos - offset < fileObject.estimatedSize) {
            stream.seek(pos);
            readFully(stream, header, 4);
            int signature = readInt(header, 0);

            if (signature == LOCAL_HEADER) {
                // These 26 bytes follow the signature: flags at 2, method at 4, compressed size at
                // 14, name length at 22 and extra length at 24.
                readFully(stream, header, 26);
                int flags = readShort(header, 2);
                int method = readShort(header, 4);
                long compressedSize = readInt(header, 14) & 0xffffffffL;
                int nameLength = readShort(header, 22);
                int extraLength = readShort(header, 24);

                byte[] nameBytes = new byte[nameLength];
                readFully(stream, nameBytes, nameLength);
                // Names are only compared against ASCII marker names below.
                String name = new String(nameBytes, Charset.forName("UTF-8"));
                // The fixed header is 30 bytes, so an entry at 0 named "mimetype" with no extra
                // field has its data at 38.
                long dataStart = pos + 30 + nameLength + extraLength;

                // A stored "mimetype" first entry names the document type.
                if (entries == 0 && "mimetype".equals(name) && method == 0 && compressedSize < 128) {
                    // The 128-byte cap keeps this buffer small; method 0 means stored, so the
                    // bytes are the text itself.
                    byte[] content = new byte[(int) compressedSize];
                    stream.seek(dataStart);
                    readFully(stream, content, content.length);
                    mimeType = new String(content, Charset.forName("US-ASCII")).trim();
                }

                // The hints accumulate over all entries, so several may be set; typeOf picks among
                // them by priority.
                apk |= name.equals("AndroidManifest.xml") || name.equals("classes.dex");
                jar |= name.equals("META-INF/MANIFEST.MF");
                docx |= name.startsWith("word/");
                xlsx |= name.startsWith("xl/");
                pptx |= name.startsWith("ppt/");

                // With bit 3 set and a zero size there is nothing to skip by, so the data is
                // scanned for its descriptor.
                if ((flags & 8) != 0 && compressedSize == 0) {
                    // The sizes follow the data in a descriptor, found by its signature.
                    pos = findDescriptor(stream, dataStart, offset + fileObject.estimatedSize);
                    if (pos < 0)
                        return false;
                } else {
                    // When a size is given, the data is skipped, and with bit 3 a descriptor is
                    // stepped over: 16 bytes when it begins with its signature, 12 (CRC and two
                    // sizes) when it does not.
                    pos = dataStart + compressedSize;
                    if ((flags & 8) != 0) {
                        stream.seek(pos);
                        readFully(stream, header, 4);
                        pos += readInt(header, 0) == DATA_DESCRIPTOR ? 16 : 12;
                    }
                }
                entries++;
            } else if (signature == CENTRAL_HEADER) {
                readFully(stream, header, 30);
                // These 30 bytes follow the signature; the record is 46 fixed bytes plus the name,
                // extra and comment lengths found at 24, 26 and 28.
                pos += 46 + readShort(header, 24) + readShort(header, 26) + readShort(header, 28);
            } else if (signature == END_RECORD) {
                readFully(stream, header, 18);
                // An end record met before any local entry rejects the file.
                if (entries == 0)
                    return false;
                // The comment length sits at 16 after the signature; the 22-byte record plus its
                // comment closes the archive, so this gives the end position.
                fileObject.size = pos + 22 + readShort(header, 16);
                fileObject.type = typeOf(mimeType, apk, jar, docx, xlsx, pptx);
                return true;
            } else if (entries > 0 && isSigningBlock(stream, pos)) {
                // An APK signature block stands between the entries and the central directory.
                stream.seek(pos);
                readFully(stream, header, 8);
                // The 64-bit size counts the bytes after the size field itself, hence the added 8.
                pos += 8 + (readInt(header, 0) & 0xffffffffL | (long) readInt(header, 4) << 32);
                apk = true;
            } else {
                // Any other signature means the bytes here are not a continuing ZIP, so the file
                // is rejected.
                return false;
            }
        }

        return false;
    }

    /**
     * Whether an APK signing block starts at pos: its 64-bit size is followed, at its end, by the
     * magic "APK Sig Block 42".
     */
    private static boolean isSigningBlock(ByteStream stream, long pos) throws IOException {
        byte[] size = new byte[8];
        stream.seek(pos);
        readFully(stream, size, 8);
        long blockSize = readInt(size, 0) & 0xffffffffL | (long) readInt(size, 4) << 32;
        // At least 24 bytes are needed to hold the trailing size copy and the 16-byte magic; sizes
        // above Integer.MAX_VALUE are rejected.
        if (blockSize < 24 || blockSize > Integer.MAX_VALUE)
            return false;

        byte[] magic = new byte[16];
        // The magic closes the block: with blockSize 4096 at pos 1000 it is read from 1000 + 8 +
        // 4096 - 16 = 5088.
        stream.seek(pos + 8 + blockSize - 16);
        readFully(stream, magic, 16);
        return new String(magic, Charset.forName("US-ASCII")).equals("APK Sig Block 42");
    }

    private static FileType typeOf(String mimeType, boolean apk, boolean jar, boolean docx, boolean xlsx, boolean pptx) {
        // A mimetype entry decides first; startsWith also accepts content with text after the
        // type.
        if (mimeType != null)
            for (int i = 0; i < MIME_TYPES.length; i++)
                if (mimeType.startsWith(MIME_TYPES[i]))
                    return MIME_FILE_TYPES[i];

        // The order sets priority when several hints are present: APK, then JAR, then DOCX, XLSX
        // and PPTX.
        if (apk)
            return FileType.APK;
        if (jar)
            return FileType.JAR;
        if (docx)
            return FileType.DOCX;
        if (xlsx)
            return FileType.XLSX;
        if (pptx)
            return FileType.PPTX;
        return FileType.ZIP;
    }

    /**
     * The position right after the data descriptor that follows the data at start, or -1 when none
     * comes before limit.
     */
    private static long findDescriptor(ByteStream stream, long start, long limit) throws IOException {
        stream.seek(start);
        // window holds the last four bytes read with the newest in the high byte, so it equals
        // readInt of those bytes; because the signature's low byte is not zero, the zero-filled
        // start cannot match early.
        int window = 0;
        for (long pos = start; pos < limit; pos++) {
            int b = stream.read();
            if (b < 0)
                return -1;
            window = (window >>> 8) | (b << 24);
            // pos is the signature's last byte, so the data ran from start to pos - 3: with start
            // 38 and 100 data bytes the signature sits at 138 to 141, and 154 is returned.
            if (window == DATA_DESCRIPTOR) {
                byte[] descriptor = new byte[12];
                // After the signature come the CRC, the compressed size at 4 and the uncompressed
                // size.
                readFully(stream, descriptor, 12);
                // The compressed size it holds must match the data just passed.
                if ((readInt(descriptor, 4) & 0xffffffffL) == pos - 3 - start)
                    return pos + 1 + 12;
                // readFully moved the stream 12 bytes ahead; seeking back to pos + 1 resumes the
                // byte scan after a false match.
                stream.seek(pos + 1);
            }
        }
        return -1;
    }

    private static void readFully(ByteStream stream, byte[] buffer, int length) throws IOException {
        // Zero lengths, such as an unnamed entry or an empty mimetype, read nothing.
        if (length > 0 && stream.read(buffer, 0, length) != length)
            throw new EOFException();
    }

    // little endian, as all numbers in a ZIP file
    private static int readInt(byte[] buffer, int off) {
        return (buffer[off] & 0xff) | (buffer[off + 1] & 0xff) << 8 | (buffer[off + 2] & 0xff) << 16 | (buffer[off + 3] & 0xff) << 24;
    }

    private static int readShort(byte[] buffer, int off) {
        // Unsigned 16-bit value, 0 to 65535.
        return (buffer[off] & 0xff) | (buffer[off + 1] & 0xff) << 8;
    }
}
