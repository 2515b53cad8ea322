/*
 * Recognises JPEG data by its first four bytes; parse then decodes it with BitmapFactory to prove
 * it is an image, fixes its size and collects metadata. parse opens its own stream from the
 * FileObject and uses it three times in order: a bounds-only decode, a subsampled full decode
 * after a rewind, and a metadata read after a second rewind. findEnd walks the marker segments
 * between the last two. For a JPG the size is the end of the EOI marker, otherwise the point where
 * the decoder stopped. Metadata failures are swallowed, so parse returns true once the bitmap
 * decodes.
 */
package fennevio.apps.undelete.storage.analyzers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;

import com.drew.imaging.ImageProcessingException;
import com.drew.imaging.jpeg.JpegMetadataReader;
import com.drew.imaging.png.PngMetadataReader;
import com.drew.imaging.tiff.TiffReader;
import com.drew.lang.RandomAccessReader;
import com.drew.lang.RandomAccessStreamReader;
import com.drew.lang.SequentialReader;
import com.drew.lang.StreamReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.bmp.BmpHeaderDirectory;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import com.drew.metadata.exif.ExifTiffHandler;
import com.drew.metadata.gif.GifHeaderDirectory;
import com.drew.metadata.photoshop.PsdHeaderDirectory;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.MetaKey;
import fennevio.apps.undelete.storage.stream.ByteStream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class JpegAnalyzer extends FormatDetector {
    /*
     * Only an SOI marker followed by an APP0, APP1, APP12 or COM marker is matched.
     */
    static byte JPEG_APP0_SIGNATURE[] = new byte[]{-1, -40, -1, -32};
    static byte JPEG_APP1_SIGNATURE[] = new byte[]{-1, -40, -1, -31};
    static byte JPEG_APP12_SIGNATURE[] = new byte[]{-1, -40, -1, -20};
    static byte JPEG_COM_SIGNATURE[] = new byte[]{-1, -40, -1, -2};
	/**
	 * Returns the largest power of two not above (width + height) / 2 / 60, or 1 when that
	 * quotient is 0, for use as inSampleSize in the full decode. The loop stops at the first n
	 * with 2^n above the quotient, and the result steps back one. Example: 4000 by 3000 gives 3500
	 * / 60 = 58; 2^6 = 64 exceeds it, so n is 6 and the result is 2^5 = 32. A 100 by 100 image
	 * gives 1 and is decoded at full size.
	 */
	private static int computeSampleSize(int width, int height) {
		int w = (width + height) / 2 / 60;
		int n = 0;
		while ((int)Math.pow(2, n) <= w) {
			n++;
		}
		double ex = (n > 0) ? (double)(n-1) : 0;
		return (int)Math.pow(2, ex);

	}

	/**
	 * The position after the EOI marker that ends the JPEG, or fallback when there is none. Marker
	 * segments are skipped by their lengths, so an embedded thumbnail's EOI does not count; after
	 * each scan its entropy-coded data is read up to the next marker.
	 */
	private static long findEnd(ByteStream stream, long fallback) throws IOException {
		// Starts right after the two-byte SOI marker. The byte read here must be 0xFF for the loop
		// to run; otherwise the fallback is returned.
		stream.seek(2L);
		int b = stream.read();
		while (b == 0xFF) {
			int marker = stream.read();
			// Extra 0xFF bytes before a marker code are fill bytes and are skipped.
			while (marker == 0xFF)
				marker = stream.read();
			// The position is already past the EOI code, so the returned value includes both
			// marker bytes.
			if (marker == 0xD9)
				return stream.getPosition();
			// A read of -1 means the data ended before any EOI.
			if (marker < 0)
				break;
			// TEM and RSTn markers carry no length field, so the next byte is read as the start of
			// the following marker.
			if (marker == 0x01 || (marker >= 0xD0 && marker <= 0xD7)) {
				b = stream.read();
				continue;
			}

			// The length is big-endian and counts its own two bytes, so the seek adds length - 2;
			// for FF E0 00 10 the 14 payload bytes are skipped. If either read hits the end, the
			// or of a -1 gives a negative value, which the check below rejects.
			int length = stream.read() << 8 | stream.read();
			if (length < 2)
				break;
			stream.seek(stream.getPosition() + length - 2);
			b = stream.read();

			// After a start-of-scan header the compressed data follows with no length, so it is
			// read byte by byte until a 0xFF that begins a real marker.
			if (marker == 0xDA) {
				// entropy-coded data: 0xFF is followed by 0x00 (a data byte) or RSTn within it
				while (b >= 0) {
					if (b == 0xFF) {
						int next = stream.read();
						if (next != 0x00 && !(next >= 0xD0 && next <= 0xD7)) {
							// Steps back onto the marker code so that the outer loop, which sees b
							// as 0xFF, reads it as the next marker.
							stream.seek(stream.getPosition() - 1);
							break;
						}
					}
					b = stream.read();
				}
			}
		}
		// Reached at end of data, on a length below 2, or when a byte that should start a marker
		// is not 0xFF.
		return fallback;
	}

    @Override
    public boolean matches(FileObject fileObject, byte[] data, int index) {

        // Only the signature bytes are checked here; parse decides whether the data is really an
        // image.
        if (matchesAt(JPEG_APP0_SIGNATURE, data, index) ||
                matchesAt(JPEG_APP1_SIGNATURE, data, index) ||
                matchesAt(JPEG_APP12_SIGNATURE, data, index) ||
                matchesAt(JPEG_COM_SIGNATURE, data, index)) {

            fileObject.type = FileType.JPG;
            // A fixed size estimate for JPEG candidates; parse sets the measured size in the
            // separate size field.
            fileObject.estimatedSize = 209715200L;
            return true;
        }

        return false;
    }

    @Override
    public boolean parse(FileObject fileObject, byte[] data, int index) throws IOException {

        // Work out the dimensions first, then read whatever metadata the image carries.

		ByteStream stream = fileObject.openStream(fileObject.source);

		// The first pass decodes only the bounds. A zero width or height means the decoder did not
		// accept the data, and the candidate is rejected.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(stream, null, options);
		if (options.outHeight == 0 || options.outWidth == 0)
			return false;
		
		final int width = options.outWidth;
		final int height = options.outHeight;
		final int sample = computeSampleSize(width, height);
		
		final BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inInputShareable = true;
		opts.inPurgeable = true;
		// Subsampling keeps the full decode small. The bitmap only confirms that the data decodes
		// and is recycled right after.
		opts.inSampleSize = sample;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			opts.inMutable = false;
		
		// The bounds pass moved the stream, so it is rewound before decoding again.
		stream.seek(0L);
		final Bitmap bitmap = BitmapFactory.decodeStream(stream, new Rect(), opts);

		// If bitmap is null we couldn't decode it
		if (bitmap == null)
			return false;
		// A JPEG ends after its EOI marker; otherwise the position where the decoder stopped
		// reading is taken as the file size. It must be read before the seek below resets it.
		fileObject.size = fileObject.type == FileType.JPG ? findEnd(stream, stream.getPosition()) : stream.getPosition();
		bitmap.recycle();
		// Rewound again so the metadata reader sees the data from its first byte.
		stream.seek(0L);
		

        // Width and height come from the bounds pass, not from the subsampled bitmap, so they are
        // the full dimensions.
        fileObject.attributes.put(MetaKey.WIDTH, R.string.meta_key_width, width);
        fileObject.attributes.put(MetaKey.HEIGHT, R.string.meta_key_height, height);

        fileObject.attributes.put(MetaKey.DIMENSIONS, R.string.meta_key_dimensions, String.format(Locale.getDefault(), "%sx%s", width, height));

		// Each branch below either assigns this or throws, so the directory lookups further down
		// always have an object.
		Metadata metametadata = null;
        try {
            InputStream in;
            // The stream is used as is when it already is a BufferedInputStream; otherwise it is
            // wrapped so that mark and reset are available for peeking.
            if ((Object) stream instanceof BufferedInputStream)
                in = stream;
            else
                in = new BufferedInputStream(stream);

            // The first two bytes are peeked and then reset, so each reader below still starts at
            // byte 0.
            in.mark(2);
            int byte1 = in.read();
            int byte2 = in.read();
            in.reset();
            // If either byte is at end of data the value is -1, which leads to the exception at
            // the end of the chain and so to no metadata.
            int firstTwoBytes = byte1 != -1 && byte2 != -1
                    ? byte1 << 8 | byte2
                    : -1;

            if (firstTwoBytes != -1) {
                // The JPEG reader is chosen when every bit of 0xFFD8 is set in the peeked value;
                // the SOI marker 0xFFD8 itself qualifies.
                if ((firstTwoBytes & 0xFFD8) == 0xFFD8) {
                    metametadata = JpegMetadataReader.readMetadata(in);
                } else if (firstTwoBytes == 18761 || firstTwoBytes == 19789) {
                    // These two values route to the TIFF reader, which fills Exif directories into
                    // a fresh Metadata, starting at offset 0.
                    metametadata = new Metadata();
                    final TiffReader tiffReader = new TiffReader();
                    tiffReader.processTiff(new RandomAccessStreamReader(in), new ExifTiffHandler(metametadata, false), 0);
                } else if (firstTwoBytes == 14402) {
                    // The value 14402 routes to a PSD header read written out here. Problems are
                    // recorded as directory errors rather than thrown, so the method goes on to
                    // the Exif lookups.
                    metametadata =  new Metadata();
                    RandomAccessReader reader = new RandomAccessStreamReader(in);
                    PsdHeaderDirectory directory = metametadata.getOrCreateDirectory(PsdHeaderDirectory.class);
                    try {
                        int dword = reader.getInt32(0);
                        if (dword != 943870035) {
                            directory.addError("Invalid PSD file signature");
                        } else {
                            int word = reader.getUInt16(4);
                            if (word != 1 && word != 2) {
                                directory.addError("Invalid PSD file version (must be 1 or 2)");
                            } else {
                                directory.setInt(PsdHeaderDirectory.TAG_CHANNEL_COUNT, reader.getUInt16(12));
                                directory.setInt(PsdHeaderDirectory.TAG_IMAGE_HEIGHT, reader.getInt32(14));
                                directory.setInt(PsdHeaderDirectory.TAG_IMAGE_WIDTH, reader.getInt32(18));
                                directory.setInt(PsdHeaderDirectory.TAG_BITS_PER_CHANNEL, reader.getUInt16(22));
                                directory.setInt(PsdHeaderDirectory.TAG_COLOR_MODE, reader.getUInt16(24));
                            }
                        }
                    } catch (IOException ex) {
                        directory.addError("Unable to read PSD header");
                    }
                } else if (firstTwoBytes == 35152) {
                    // The value 35152 routes to the PNG reader.
                    metametadata =  PngMetadataReader.readMetadata(in);
                } else if (firstTwoBytes == 16973) {
                    // The value 16973 routes to a BMP header read written out here, in
                    // little-endian order.
                    metametadata =  new Metadata();
                    SequentialReader reader = new StreamReader(in);
                    BmpHeaderDirectory directory = metametadata.getOrCreateDirectory(BmpHeaderDirectory.class);
                    reader.setMotorolaByteOrder(false);

                    try {
                        int magicNumber = reader.getUInt16();
                        if (magicNumber != 19778) {
                            directory.addError("Invalid BMP magic number");
                        } else {
                            // After the two-byte magic, 12 bytes are skipped, so the DIB header
                            // size is read from offset 14.
                            reader.skip(12L);
                            int dibHeaderSize = reader.getInt32();
                            directory.setInt(BmpHeaderDirectory.TAG_HEADER_SIZE, dibHeaderSize);
                            // A 40-byte DIB header has 32-bit width and height and more fields
                            // after them. A 12-byte header has 16-bit fields only. Any other size
                            // is recorded as an error.
                            if (dibHeaderSize == 40) {
                                directory.setInt(BmpHeaderDirectory.TAG_IMAGE_WIDTH, reader.getInt32());
                                directory.setInt(BmpHeaderDirectory.TAG_IMAGE_HEIGHT, reader.getInt32());
                                directory.setInt(BmpHeaderDirectory.TAG_COLOUR_PLANES, reader.getInt16());
                                directory.setInt(BmpHeaderDirectory.TAG_BITS_PER_PIXEL, reader.getInt16());
                                directory.setInt(BmpHeaderDirectory.TAG_COMPRESSION, reader.getInt32());
                                // The four bytes between the compression and the horizontal
                                // resolution are skipped unread.
                                reader.skip(4L);
                                directory.setInt(BmpHeaderDirectory.TAG_X_PIXELS_PER_METER, reader.getInt32());
                                directory.setInt(BmpHeaderDirectory.TAG_Y_PIXELS_PER_METER, reader.getInt32());
                                directory.setInt(BmpHeaderDirectory.TAG_PALETTE_COLOUR_COUNT, reader.getInt32());
                                directory.setInt(BmpHeaderDirectory.TAG_IMPORTANT_COLOUR_COUNT, reader.getInt32());
                            } else if (dibHeaderSize == 12) {
                                directory.setInt(BmpHeaderDirectory.TAG_IMAGE_WIDTH, reader.getInt16());
                                directory.setInt(BmpHeaderDirectory.TAG_IMAGE_HEIGHT, reader.getInt16());
                                directory.setInt(BmpHeaderDirectory.TAG_COLOUR_PLANES, reader.getInt16());
                                directory.setInt(BmpHeaderDirectory.TAG_BITS_PER_PIXEL, reader.getInt16());
                            } else {
                                directory.addError("Unexpected DIB header size: " + dibHeaderSize);
                            }
                        }
                    } catch (IOException ex) {
                        directory.addError("Unable to read BMP header");
                    }
                } else {
                    // Any value not matched so far aborts the metadata read, except 18249, which
                    // routes to the GIF header read.
                    if (firstTwoBytes != 18249) {
                        throw new ImageProcessingException("File format is not supported");
                    }

                    metametadata =  new Metadata();
                    SequentialReader reader = new StreamReader(in);
                    GifHeaderDirectory directory = metametadata.getOrCreateDirectory(GifHeaderDirectory.class);
                    reader.setMotorolaByteOrder(false);

                    try {
                        String header = reader.getString(3);
                        if (!header.equals("GIF")) {
                            directory.addError("Invalid GIF file signature");
                        } else {
                            String version = reader.getString(3);
                            if (!version.equals("87a") && !version.equals("89a")) {
                                directory.addError("Unexpected GIF version");
                            } else {
                                directory.setString(GifHeaderDirectory.TAG_GIF_FORMAT_VERSION, version);
                                directory.setInt(GifHeaderDirectory.TAG_IMAGE_WIDTH, reader.getUInt16());
                                directory.setInt(GifHeaderDirectory.TAG_IMAGE_HEIGHT, reader.getUInt16());
                                short b = reader.getUInt8();
                                // The low three bits give the table size as 1 << ((b & 7) + 1),
                                // since + binds tighter than <<; for b & 7 = 7 that is 256
                                // entries.
                                directory.setInt(GifHeaderDirectory.TAG_COLOR_TABLE_SIZE, 1 << (b & 7) + 1);
                                if (version.equals("89a")) {
                                    directory.setBoolean(GifHeaderDirectory.TAG_IS_COLOR_TABLE_SORTED, (b & 8) != 0);
                                }

                                // Bits 4 to 6 plus one; for b = 0xF7, (0xF7 & 112) >> 4 = 7,
                                // giving 8.
                                directory.setInt(GifHeaderDirectory.TAG_BITS_PER_PIXEL, ((b & 112) >> 4) + 1);
                                directory.setBoolean(GifHeaderDirectory.TAG_HAS_GLOBAL_COLOR_TABLE, (b & 15) != 0);
                                directory.setInt(GifHeaderDirectory.TAG_TRANSPARENT_COLOR_INDEX, reader.getUInt8());
                                b = reader.getUInt8();
                                // A zero aspect byte means no ratio is stored. Otherwise (b + 15)
                                // / 64 is stored, so 49 gives 1.0.
                                if (b != 0) {
                                    directory.setFloat(GifHeaderDirectory.TAG_PIXEL_ASPECT_RATIO, (float)(((double)b + (double)15) / (double)64));
                                }
                            }
                        }
                    } catch (IOException ex) {
                        directory.addError("Unable to read BMP header");
                    }
                }
            } else {
                // Thrown when the first two bytes could not be read; the outer catch turns it into
                // an empty metadata result.
                throw new ImageProcessingException("Could not determine file's magic number.");
            }


            // A null directory is treated as absent. Errors in these lookups are ignored so that
            // one bad directory does not stop the others.
            ExifSubIFDDirectory subIfdDirectory = null;

            try {
                subIfdDirectory = metametadata.getDirectory(ExifSubIFDDirectory.class);
            } catch (final Exception ignored) {}

            try {
                if (subIfdDirectory != null) {
                    // The name is set from the original capture date here, then overwritten by the
                    // IFD0 date below when that exists.
                    final Date sIdate = subIfdDirectory.getDate(ExifSubIFDDirectory.TAG_DATETIME_ORIGINAL);
                    if (sIdate != null)
                        fileObject.name = DateFormat.getDateInstance().format(sIdate);
                }
            } catch (final Exception ignored) {}

            ExifIFD0Directory directDirectory = null;
            try {
                directDirectory = metametadata.getDirectory(ExifIFD0Directory.class);
            } catch (final Exception ignored) {}
            
            try {
            if (directDirectory != null) {
                final Date sIdate = directDirectory.getDate(ExifIFD0Directory.TAG_DATETIME);
                if (sIdate != null)
                    fileObject.name = DateFormat.getDateInstance().format(sIdate);
            }
            } catch (final Exception ignored) {}
            
            
            // These two blocks repeat the date lookups without their own guards and also write the
            // attributes. Because the Sub IFD block runs last, its original capture date, when
            // present, ends up as the name. DATE_CREATED is put by both blocks, the Sub IFD one
            // last, possibly with null.
            if (directDirectory != null) {
                final Date date = directDirectory.getDate(ExifIFD0Directory.TAG_DATETIME);
                final String createDate = date != null ? DateFormat.getDateInstance().format(date) : null;
                if (date != null)
                	fileObject.name = createDate;
                fileObject.attributes.put(MetaKey.DATE_CREATED, R.string.meta_key_created, createDate);
                fileObject.attributes.put(MetaKey.CAMERA, R.string.meta_key_camera, directDirectory.getString(ExifIFD0Directory.TAG_MODEL));
                fileObject.attributes.put(MetaKey.SOFTWARE, R.string.meta_key_software, directDirectory.getString(ExifIFD0Directory.TAG_SOFTWARE));
                fileObject.attributes.put(MetaKey.ARTIST, R.string.meta_key_artist, directDirectory.getString(ExifIFD0Directory.TAG_ARTIST));
                fileObject.attributes.put(MetaKey.COPYRIGHT, R.string.meta_key_copyright, directDirectory.getString(ExifIFD0Directory.TAG_COPYRIGHT));
            }
            if (subIfdDirectory != null) {
                final Date date = subIfdDirectory.getDate(ExifSubIFDDirectory.TAG_DATETIME_ORIGINAL);
                final String createDate = date != null ? DateFormat.getDateInstance().format(date) : null;
                if (date != null)
                	fileObject.name = createDate;
                fileObject.attributes.put(MetaKey.DATE_CREATED, R.string.meta_key_created, createDate);
                fileObject.attributes.put(MetaKey.LENS, R.string.meta_key_lens, subIfdDirectory.getString(ExifSubIFDDirectory.TAG_LENS));
                fileObject.attributes.put(MetaKey.LENS_MODEL, R.string.meta_key_lens_model, subIfdDirectory.getString(ExifSubIFDDirectory.TAG_LENS_MODEL));
                fileObject.attributes.put(MetaKey.CAMERA_OWNER, R.string.meta_key_camera_owner, subIfdDirectory.getString(ExifSubIFDDirectory.TAG_CAMERA_OWNER_NAME));
            }
        } catch (Exception ignored) {
            // Metadata is optional; the image itself has been decoded.
        }
		
		// Reached whenever the image decoded, whether or not any metadata was found.
		return true;
    }

}
