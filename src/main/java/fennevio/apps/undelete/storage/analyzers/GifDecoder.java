/*
 * Decodes a whole GIF stream to check that it is well formed and to learn its screen size. read
 * parses the header, the logical screen descriptor and any global colour table. readFrames then
 * consumes blocks until the terminator, LZW-decoding every image into a reused pixel buffer and
 * applying graphics control settings to the next image. All readers share the input stream, the
 * 256-byte block buffer and a sticky status field: any failure sets STATUS_FORMAT, and every loop
 * stops once hasError reports it. Only the status code and the screen width and height are
 * exposed.
 */
package fennevio.apps.undelete.storage.analyzers;

import java.io.InputStream;

public final class GifDecoder
{
    /**
     * File read status: No errors.
     */
    static private final int STATUS_OK      = 0;

    /**
     * File read status: Error decoding file (may be partially decoded)
     */
    static private final int STATUS_FORMAT  = 1;

    /**
     * File read status: Unable to open source.
     */
    static private final int STATUS_OPEN    = 2;

    /**
     * Set by read and used by every read helper; it is closed before read returns.
     */
    protected InputStream   inputStream;

    protected int           width;         // full image width
    protected int           height;        // full image height
    protected boolean       hasGlobalTable;    // global color table used
    protected int           globalTableSize;    // size of global color table
    protected int           bgIndex;       // background color index
    protected int           bgColor;       // background color
    protected int           lastBgColor;   // previous bg color
    protected int           pixelAspect;   // pixel aspect ratio
    protected boolean       hasLocalTable;     // local color table flag
    protected boolean       interlaced;    // interlace flag
    protected int           localTableSize;    // local color table size

    protected int           imageLeft;     // current image rectangle
    protected int           imageTop;
    protected int           imageWidth;
    protected int           imageHeight;

    protected int           prevLeft;      // previous frame rectangle
    protected int           prevTop;
    protected int           prevWidth;
    protected int           prevHeight;

    /**
     * Stays 1 unless the application extension that readFrames routes to readLoopCount supplies a
     * value.
     */
    protected int           loopCount      = 1; // iterations

    protected int[]         globalColorTable;

    protected int[]         localColorTable;

    /**
     * Refers to the local or global table itself, so the transparent entry that is zeroed during
     * decoding is restored in that same array.
     */
    protected int[]         activeColorTable;   // active color table

    /**
     * The LZW tables and the pixel buffer are allocated at the first image and reused for later
     * frames. The pixel buffer is replaced only when a frame needs more entries.
     */
    protected byte[]        suffixTable;
    protected byte[]        pixelStack;
    protected byte[]        pixels;
    /**
     * A sub-block length comes from a single byte, so at most 255 data bytes ever land here.
     */
    protected byte[]        blockBuffer    = new byte[256]; // current data block

    /**
     * Zero marks the block terminator that ends skipBlock and readLoopCount.
     */
    protected int           blockSize      = 0;               // block size last read

    /**
     * Set by a graphics control extension for the next image and reset to 0 after that image
     * decodes. prevDisposal keeps the value of the last decoded frame.
     */
    protected int           disposal       = 0;
    protected int           prevDisposal   = 0;                 // Disposal method for last frame

    protected boolean       hasTransparency    = false;             // use transparent color
    protected int           delay          = 0;               // delay in milliseconds
    protected int           transparentIndex;    // transparent color index

    protected short[]       prefixTable;

    /**
     * Once non-zero it stays so until the next call to read.
     */
    protected int           status;
    protected int           frameCount;

    /**
     * Gets the width in pixels of the image.
     * <p>
     * @return The image dimension
     */
    public final int getWidth()
    {
        return this.width;
    }

    /**
     * Gets the height in pixels of the image.
     * <p>
     * @return The image dimension
     */
    public final int getHeight()
    {
        return this.height;
    }

    /**
     * Reads GIF image from stream.
     * <p>
     * @param inputStream The GIF stream to read from
     * @return Read status code (0 = no errors)
     */
    public final int read(final InputStream inputStream)
    {
        // Status, frame count and both colour tables are reset at the start of each read.
        this.status = STATUS_OK;
        this.frameCount = 0;
        this.globalColorTable = null;
        this.localColorTable = null;

        if (inputStream != null)
        {
            this.inputStream = inputStream;

            // signature and version
            String id = "";
            // All six signature bytes are read, but only the "GIF" prefix is checked; the version
            // characters are not examined.
            for (int i = 0; i < 6; i++)
                id += (char) readByte();

            if (!id.startsWith("GIF"))
                this.status = STATUS_FORMAT;
            else
            {
                // logical screen descriptor
                this.width = readShort();
                this.height = readShort();
                final int packed = readByte();
                this.hasGlobalTable = (packed & 0x80) != 0;
                // The low three bits give the table size: 0 yields 2 colours and 7 yields 256.
                this.globalTableSize = 2 << (packed & 7);
                this.bgIndex = readByte();
                this.pixelAspect = readByte();
                if (this.hasGlobalTable && !hasError())
                {
                    this.globalColorTable = readColorTable(this.globalTableSize);
                    // readColorTable always returns 256 entries, so any one-byte index is in
                    // range. Entries past the declared count are 0.
                    if (this.globalColorTable != null)
                        this.bgColor = this.globalColorTable[this.bgIndex];
                }
            }

            if (!hasError())
            {
                readFrames(); // decode all frames
                if (this.frameCount < 0) this.status = STATUS_FORMAT;
            }
        }
        else
            this.status = STATUS_OPEN;

        // The stream is closed on every path. A failure to close, including the
        // NullPointerException when no stream was given, is swallowed so the status is still
        // returned.
        try
        {
            inputStream.close();
        }
        catch (final Exception e)
        {
        }

        return this.status;
    }

    /**
     * Returns true if an error has occurred.
     */
    private boolean hasError()
    {
        return this.status != STATUS_OK;
    }

    /**
     * Reads a single byte from the input.
     */
    private int readByte()
    {
        // An I/O exception sets STATUS_FORMAT and yields 0. At end of stream the -1 from
        // InputStream.read is returned unchanged, and readFrames treats it as an unknown block
        // code.
        int curByte = 0;
        try
        {
            curByte = this.inputStream.read();
        }
        catch (final Exception e)
        {
            this.status = STATUS_FORMAT;
        }
        return curByte;
    }

    /**
     * Reads next variable length block from input.
     * <p>
     * @return Number of bytes read.
     */
    private int readBlock()
    {
        this.blockSize = readByte();
        int n = 0;
        if (this.blockSize > 0)
        {
            try
            {
                int count = 0;
                // InputStream.read may return fewer bytes than asked, so this loops until the
                // block is full or the stream ends. A short block sets STATUS_FORMAT.
                while (n < this.blockSize)
                {
                    count = this.inputStream.read(this.blockBuffer, n, this.blockSize - n);
                    if (count == -1) break;
                    n += count;
                }

            }
            catch (final Exception e)
            {
                e.printStackTrace();
            }

            if (n < this.blockSize) this.status = STATUS_FORMAT;
        }
        return n;
    }

    /**
     * Returns the next color table read from stream.
     * <p>
     * @param numColors The number of colors to read
     * @return The color table as packed ARGB values
     */
    private int[] readColorTable(final int numColors)
    {
        final int ncolors = numColors;
        final int nbytes = 3 * ncolors;
        int[] tableArray = null;
        final byte[] colorBuffer = new byte[nbytes];
        int n = 0;

        try
        {
            // A single read call must deliver all 3 × numColors bytes; fewer sets STATUS_FORMAT
            // and the method returns null.
            n = this.inputStream.read(colorBuffer);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
        if (n < nbytes)
        {
            this.status = STATUS_FORMAT;
        }
        else
        {
            tableArray = new int[256];
            int i = 0;
            int j = 0;
            while (i < ncolors)
            {
                int r = colorBuffer[j++] & 0xff;
                final int g = colorBuffer[j++] & 0xff;
                final int b = colorBuffer[j++] & 0xff;
                // Entries are opaque ARGB values: bytes 12 34 56 give 0xFF123456.
                r = (r << 16);
                tableArray[i++] = 0xff000000 | r | (g << 8) | b;
            }
        }
        return tableArray;
    }

    /**
     * Main file parser. Reads GIF content blocks.
     */
    private void readFrames()
    {
        boolean end = false;
        while (!end && !hasError())
        {
            // Each pass of the loop reads one block introducer. A -1 from the end of the stream
            // falls to the default case and flags a format error.
            int code = readByte();
            switch (code)
            {

                case 0x2C: // image separator
                {
                    this.imageLeft = readShort();
                    this.imageTop = readShort();
                    this.imageWidth = readShort();
                    this.imageHeight = readShort();
                    final int packed = readByte();
                    this.hasLocalTable = (packed & 0x80) != 0;
                    // The local table uses the same size rule as the global table: 2 to the power
                    // of (low three bits + 1).
                    this.localTableSize = (int) Math.pow(2.0, (packed & 7) + 1);
                    this.interlaced = (packed & 0x40) != 0;
                    if (this.hasLocalTable)
                    {
                        this.localColorTable = readColorTable(this.localTableSize);
                        this.activeColorTable = this.localColorTable;
                    }
                    else
                    {
                        this.activeColorTable = this.globalColorTable;
                        // Without a local table, a background index equal to the transparent index
                        // makes the background colour 0. This uses the transparent index last
                        // read, which is 0 before any extension.
                        if (this.bgIndex == this.transparentIndex) this.bgColor = 0;
                    }

                    int savedColor = 0;
                    // The transparent slot is zeroed in the shared table for this frame and put
                    // back after a successful decode.
                    if (this.hasTransparency && (this.activeColorTable != null))
                    {
                        savedColor = this.activeColorTable[this.transparentIndex];
                        this.activeColorTable[this.transparentIndex] = 0;
                    }
                    if (this.activeColorTable == null) this.status = STATUS_FORMAT;

                    // Multiplying as long keeps 65535 × 65535 = 4294836225 from wrapping, so the
                    // Integer.MAX_VALUE check rejects it.
                    final long frameSize = (long) this.imageWidth * (long) this.imageHeight;
                    if ((frameSize < 0L) || (frameSize > Integer.MAX_VALUE)) this.status = STATUS_FORMAT;

                    int dataSize = 0;
                    if (!hasError())
                    {
                        // the initial code size must leave room for the clear and end codes in the 4096-entry tables
                        dataSize = readByte();
                        if ((dataSize < 0) || (dataSize > 11)) this.status = STATUS_FORMAT;
                    }

                    if (!hasError())
                    {
                        // LZW decoding of the image data
                        final int npix = (int) frameSize;
                        if ((this.pixels == null) || (this.pixels.length < npix)) this.pixels = new byte[npix];
                        if (this.prefixTable == null) this.prefixTable = new short[4096];
                        if (this.suffixTable == null) this.suffixTable = new byte[4096];
                        if (this.pixelStack == null) this.pixelStack = new byte[4097];

                        // For dataSize 8, clear is 256, end is 257, new codes start at 258, and
                        // codes begin 9 bits wide with mask 511.
                        final int clear = 1 << dataSize;
                        final int endOfInformation = clear + 1;
                        int available = clear + 2;
                        int oldCode = -1;
                        int codeSize = dataSize + 1;
                        int codeMask = (1 << codeSize) - 1;
                        // Root codes below clear stand for themselves and have no prefix.
                        for (int c = 0; c < clear; c++)
                        {
                            this.prefixTable[c] = 0;
                            this.suffixTable[c] = (byte) c;
                        }

                        int pi = 0;
                        int top = 0;
                        int first = 0;
                        int datum = 0;
                        int decoded = 0;
                        int count = 0;
                        int bits = 0;
                        int bi = 0;
                        while (decoded < npix)
                        {
                            int current;
                            // top == 0 means the pixel stack is empty and a new code must be
                            // decoded. Otherwise the else branch just pops a pending pixel.
                            if (top == 0)
                            {
                                if (bits < codeSize)
                                {
                                    // load bytes until there are enough bits for a code
                                    if (count == 0)
                                    {
                                        count = readBlock();
                                        // The data ran out before every pixel was decoded; the
                                        // rest of the frame is filled with 0 below.
                                        if (count <= 0) break;
                                        bi = 0;
                                    }
                                    // Each byte is added above the bits already held, so codes are
                                    // taken from the low end of datum, least significant bit
                                    // first.
                                    datum += (this.blockBuffer[bi] & 0xff) << bits;
                                    bits += 8;
                                    bi++;
                                    count--;
                                    continue;
                                }

                                current = datum & codeMask;
                                datum >>= codeSize;
                                bits -= codeSize;

                                // A code beyond the next free slot, or the end code, stops
                                // decoding for this frame.
                                if ((current > available) || (current == endOfInformation)) break;

                                // A clear code restores the initial width and table size and
                                // forgets the previous code, so the next code is output directly.
                                if (current == clear)
                                {
                                    codeSize = dataSize + 1;
                                    codeMask = (1 << codeSize) - 1;
                                    available = clear + 2;
                                    oldCode = -1;
                                    continue;
                                }

                                // The first code after a reset has no earlier string to extend, so
                                // its single byte is output and no entry is added.
                                if (oldCode == -1)
                                {
                                    this.pixelStack[top] = this.suffixTable[current];
                                    top++;
                                    oldCode = current;
                                    first = current;
                                    continue;
                                }

                                int stackTop;
                                int walk;
                                // A code equal to the next free slot is not in the table yet. Its
                                // string is the previous code's string followed by that string's
                                // first byte, which is pushed here first.
                                if (current == available)
                                {
                                    this.pixelStack[top] = (byte) first;
                                    stackTop = top + 1;
                                    walk = oldCode;
                                }
                                else
                                {
                                    stackTop = top;
                                    walk = current;
                                }
                                // Walking the prefix chain pushes suffix bytes back to front, so
                                // popping the stack later yields them in order. The walk stops at
                                // a root code.
                                while (walk > clear)
                                {
                                    this.pixelStack[stackTop] = this.suffixTable[walk];
                                    walk = this.prefixTable[walk];
                                    stackTop++;
                                }
                                first = this.suffixTable[walk] & 0xff;

                                // With all 4096 entries used, no new entry can be stored, so
                                // decoding of this frame stops.
                                if (available >= 4096) break;

                                this.pixelStack[stackTop] = (byte) first;
                                top = stackTop + 1;
                                // The new entry is the previous string plus the first byte of the
                                // current one.
                                this.prefixTable[available] = (short) oldCode;
                                this.suffixTable[available] = (byte) first;
                                available++;
                                // When the next free code reaches a power of two, the width grows
                                // by one bit. With mask 511 and available 512, codeSize becomes 10
                                // and the mask 1023; growth stops at 12 bits once 4096 is reached.
                                if (((available & codeMask) == 0) && (available < 4096))
                                {
                                    codeSize++;
                                    codeMask += available;
                                }
                            }
                            else
                            {
                                // Popping a pending pixel leaves oldCode unchanged, since current
                                // is set back to it below.
                                current = oldCode;
                            }

                            top--;
                            this.pixels[pi] = this.pixelStack[top];
                            decoded++;
                            pi++;
                            oldCode = current;
                        }

                        for (; pi < npix; pi++)
                            this.pixels[pi] = 0;

                        // Any sub-blocks left after decoding are consumed up to the terminator, so
                        // the next read lands on a block introducer.
                        skipBlock();

                        if (!hasError())
                        {
                            // After a good frame the transparent colour is restored and this
                            // frame's rectangle and disposal become the previous ones. The
                            // per-frame extension values then return to their defaults.
                            this.frameCount++;
                            if (this.hasTransparency) this.activeColorTable[this.transparentIndex] = savedColor;
                            this.prevDisposal = this.disposal;
                            this.prevLeft = this.imageLeft;
                            this.prevTop = this.imageTop;
                            this.prevWidth = this.imageWidth;
                            this.prevHeight = this.imageHeight;
                            this.lastBgColor = this.bgColor;
                            this.disposal = 0;
                            this.hasTransparency = false;
                            this.delay = 0;
                            this.localColorTable = null;
                        }
                    }
                    break;
                }

                case 0x21: // extension
                    code = readByte();
                    switch (code)
                    {
                        case 0xf9: // graphics control extension
                        {
                            readByte(); // block size
                            final int packed = readByte();
                            // Disposal sits in bits 2 to 4, and a value of 0 is stored as 1.
                            this.disposal = (packed & 0x1c) >> 2;
                            if (this.disposal == 0) this.disposal = 1;
                            this.hasTransparency = (packed & 1) != 0;
                            // The delay is stored in hundredths of a second, so 5 becomes 50 ms.
                            this.delay = readShort() * 10;
                            this.transparentIndex = readByte();
                            readByte(); // block terminator
                            break;
                        }

                        case 0xff: // application extension
                            readBlock();
                            String app = "";
                            // The first 11 bytes of the first sub-block name the application.
                            for (int i = 0; i < 11; i++)
                                app += (char) this.blockBuffer[i];
                            if (app.equals("NETSCAPE2.0"))
                                readLoopCount();
                            else
                                skipBlock(); // don't care
                            break;

                        case 0xfe: // comment extension
                            skipBlock();
                            break;

                        case 0x01: // plain text extension
                            skipBlock();
                            break;

                        default: // uninteresting extension
                            skipBlock();
                    }
                    break;

                case 0x3b: // terminator
                    end = true;
                    break;

                default:
                    this.status = STATUS_FORMAT;
            }
        }
    }

    /**
     * Reads Netscape extension to obtain iteration count.
     */
    private void readLoopCount()
    {
        do
        {
            readBlock();
            // A sub-block starting with 1 holds the loop count low byte first: bytes 0A 00 give
            // 10.
            if (this.blockBuffer[0] == 1)
            {
                // loop count sub-block
                final int b1 = this.blockBuffer[1] & 0xff;
                final int b2 = this.blockBuffer[2] & 0xff;
                this.loopCount = (b2 << 8) | b1;
            }
        }
        while ((this.blockSize > 0) && !hasError());
    }

    /**
     * Reads next 16-bit value, LSB first
     */
    private int readShort()
    {
        // Low byte first: bytes 40 01 give 320.
        return readByte() | (readByte() << 8);
    }

    /**
     * Skips variable length blocks up to and including next zero length block.
     */
    private void skipBlock()
    {
        // A length of -1 at end of stream also ends the loop, since only positive lengths continue
        // it.
        do
        {
            readBlock();
        }
        while ((this.blockSize > 0) && !hasError());
    }
}
