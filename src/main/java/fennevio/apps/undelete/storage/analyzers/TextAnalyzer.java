/*
 * Finds where plain text files begin in a scan block and how far they run. matches checks the
 * probe block alone and picks XML, SRT, LOG or TXT from the first 256 bytes. parse first rejects a
 * start that only continues text from the previous block. It then streams on from offset block by
 * block, carrying any cut-off UTF-8 sequence over, until textEnd stops short. Both rely on
 * textEnd, and both cap the file at the estimatedSize that matches sets.
 */
package fennevio.apps.undelete.storage.analyzers;

import android.os.RemoteException;

import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.stream.ByteStream;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

/**
 * Matches the start of a plain text file: UTF-8 text from the probe on, up to the end of the block
 * or up to a NUL after which the block holds only NULs (the unused end of a file's last block). A
 * block whose previous block is all text continues a file and is not matched. The text ends at the
 * first NUL or byte that is not text; XML, subtitles and logs are told apart by how they begin.
 */
public final class TextAnalyzer extends FormatDetector {

    // shortest text taken for a file
    private static final int MIN_LENGTH = 16;

    // a PDF starts with text, but BinaryAnalyzer reads it
    private static final byte[] PDF_MAGIC = new byte[]{'%', 'P', 'D', 'F', '-'};
    private static final byte[] UTF8_BOM = new byte[]{(byte) 0xef, (byte) 0xbb, (byte) 0xbf};

    private static final Pattern XML_START = Pattern.compile("\\s*<\\?xml[\\s\\S]*");
    private static final Pattern SRT_START = Pattern.compile("\\s*\\d+\\r?\\n\\d{2}:\\d{2}:\\d{2},\\d{3} --> \\d{2}:\\d{2}:\\d{2},\\d{3}[\\s\\S]*");
    private static final Pattern LOG_START = Pattern.compile("(\\d{4}[-/.])?\\d{2}[-/.]\\d{2}[ T]\\d{2}:\\d{2}:\\d{2}[\\s\\S]*|\\[\\s*\\d+\\.\\d+\\][\\s\\S]*");

    @Override
    public final boolean matches(FileObject fileObject, byte[] data, int offset) {

        // A non-zero byte right before the probe means the text would start mid-data, so only a
        // block start or a spot after a NUL can begin a file.
        if (matchesAt(PDF_MAGIC, data, offset) || (offset > 0 && data[offset - 1] != 0))
            return false;

        // Text that runs to within 3 bytes of the block's end may be a sequence cut by the block
        // boundary; the check below allows for that.
        int end = textEnd(data, offset, data.length);
        // Fewer than 16 text bytes, such as 10 letters followed by a 0x01 byte, are rejected.
        if (end - offset < MIN_LENGTH)
            return false;
        // Past the text only NULs may follow, unless a character runs over into the next block.
        if (end < data.length - 3 || (end < data.length && data[end] == 0))
            for (int i = end; i < data.length; i++)
                if (data[i] != 0)
                    return false;

        // A leading BOM is skipped for the type checks only; the file still starts at offset.
        int start = matchesAt(UTF8_BOM, data, offset) ? offset + UTF8_BOM.length : offset;
        // At most 256 bytes are decoded; a sequence cut at that limit decodes as a replacement
        // character, which the patterns' trailing [\s\S]* absorbs.
        String head = new String(data, start, Math.min(end - start, 256), Charset.forName("UTF-8"));
        // Each pattern must match the whole head: "1\n00:00:01,000 --> 00:00:04,000\nHi" is SRT,
        // and "[   12.345678] init" is LOG.
        if (XML_START.matcher(head).matches())
            fileObject.type = FileType.XML;
        else if (SRT_START.matcher(head).matches())
            fileObject.type = FileType.SRT;
        else if (LOG_START.matcher(head).matches())
            fileObject.type = FileType.LOG;
        else
            fileObject.type = FileType.TXT;
        // 10 MiB (10 * 1024 * 1024).
        fileObject.estimatedSize = 10485760L;

        return true;
    }

    @Override
    public final boolean parse(FileObject fileObject, byte[] data, int offset) throws IOException {

        // A text block right before this one means the text started earlier.
        if (offset == 0 && fileObject.offset > 0) {
            // The previous block is read only when the text begins at a block start and the file
            // is not on block 0.
            byte[] previous = new byte[data.length];
            try {
                // A previous block that is text up to its last 3 bytes runs on into this one, so
                // this block is a continuation, not a file start.
                if (fileObject.source.readBlock(fileObject.offset - 1, previous)
                        && textEnd(previous, 0, previous.length) >= previous.length - 3)
                    return false;
            } catch (RemoteException e) {
                // A binder failure becomes an IOException, the only checked type parse declares.
                throw new IOException(e);
            }
        }

        ByteStream stream = fileObject.openStream(fileObject.source);
        stream.seek(offset);

        // Reads on block by block; a UTF-8 sequence may run over into the next block.
        byte[] buffer = new byte[data.length];
        // pos is the stream offset just past the text accepted so far.
        long pos = offset;
        // carry counts the bytes of an unfinished UTF-8 sequence kept at the buffer's front for
        // the next read.
        int carry = 0;
        while (pos - offset < fileObject.estimatedSize) {
            // Reads in after the carried bytes, so the new data completes the sequence.
            int n = stream.read(buffer, carry, buffer.length - carry);
            if (n <= 0)
                break;
            int length = carry + n;
            int end = textEnd(buffer, 0, length);
            // Stops when textEnd fell more than 3 bytes short (a real end), or fell short at all
            // on a short read, where no more data will finish the sequence.
            if (end < length - 3 || (end < length && n < buffer.length - carry)) {
                pos += end;
                carry = 0;
                break;
            }
            pos += end;
            carry = length - end;
            // Moves the unfinished tail to the front: with 4096 bytes read and text ending at
            // 4094, the last 2 bytes start the next round.
            System.arraycopy(buffer, end, buffer, 0, carry);
        }

        // The loop checks the bound only before each read, so pos can overshoot it; the size is
        // trimmed back to the bound.
        fileObject.size = Math.min(pos, offset + fileObject.estimatedSize);
        // Text shorter than 16 bytes after offset is not kept as a file.
        return fileObject.size - offset >= MIN_LENGTH;
    }

    /**
     * The end of the UTF-8 text that starts at from: the first NUL, control character or invalid
     * byte, or a sequence cut off by to.
     */
    private static int textEnd(byte[] data, int from, int to) {
        int i = from;
        while (i < to) {
            int b = data[i] & 0xff;
            int more;
            // Printable ASCII plus tab, line feed, carriage return and form feed count as one-byte
            // text; every other byte below 0x80 ends the text, as do 0x80 to 0xC1 and 0xF5 upward.
            if (b >= 0x20 && b < 0x7f || b == '\t' || b == '\n' || b == '\r' || b == '\f')
                more = 0;
            else if (b >= 0xc2 && b <= 0xdf)
                more = 1;
            else if (b >= 0xe0 && b <= 0xef)
                more = 2;
            else if (b >= 0xf0 && b <= 0xf4)
                more = 3;
            else
                return i;

            // A lead byte whose continuation would reach to also stops here, so callers can carry
            // it over: a lead 0xE2 at to-2 returns to-2.
            if (i + more >= to)
                return i;
            // Each continuation byte must have the form 10xxxxxx: 0xC3 0xA9 passes, while 0xC3
            // 0x41 stops at the 0xC3.
            for (int k = 1; k <= more; k++)
                if ((data[i + k] & 0xc0) != 0x80)
                    return i;
            i += 1 + more;
        }
        // Equals to when the whole range is text.
        return i;
    }
}
