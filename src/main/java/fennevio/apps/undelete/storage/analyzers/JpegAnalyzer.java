package fennevio.apps.undelete.storage.analyzers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;

import com.d.c.d_2;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.MetaKey;
import fennevio.apps.undelete.storage.io.ByteStream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Matches a JPEG start by its first four bytes, estimates its size from how far the decoder reads,
 * and then pulls the dimensions and any EXIF dates, camera and lens fields into the file's
 * attributes.
 */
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
	 * quotient is 0. For example, 4000x3000 gives 3500 / 60 = 58, so 32, and the image decodes at
	 * about 125x93.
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

    @Override
    public boolean matches(FileObject fileObject, byte[] data, int index) {

        if (matchesAt(JPEG_APP0_SIGNATURE, data, index) ||
                matchesAt(JPEG_APP1_SIGNATURE, data, index) ||
                matchesAt(JPEG_APP12_SIGNATURE, data, index) ||
                matchesAt(JPEG_COM_SIGNATURE, data, index)) {

            fileObject.type = FileType.JPG;
            // 200 MiB (200 * 1024 * 1024).
            fileObject.estimatedSize = 209715200L;
            return true;
        }

        return false;
    }

    @Override
    public boolean parse(FileObject fileObject, byte[] data, int index) throws IOException {

        // Work out the dimensions first, then read whatever metadata the image carries.

		ByteStream stream = fileObject.openStream(fileObject.source);

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass only reads the header to fill outWidth and outHeight, so no pixel memory is
		// allocated. A zero in either means the header could not be read.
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
		opts.inSampleSize = sample;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			opts.inMutable = false;
		
		// The bounds pass has already consumed the stream, so the full decode has to start again
		// from byte 0.
		stream.seek(0L);
		final Bitmap bitmap = BitmapFactory.decodeStream(stream, new Rect(), opts);

		// If bitmap is null we couldn't decode it
		if (bitmap == null)
			return false;
		// The position where the decoder stopped reading is taken as the file size. It must be
		// read before the seek below resets it.
		fileObject.size = stream.getPosition();
		// The bitmap only proves that the image decodes; its pixels are released straight away.
		bitmap.recycle();
		// The metadata readers below expect to start at the first byte.
		stream.seek(0L);
		

        fileObject.attributes.put(MetaKey.WIDTH, R.string.meta_key_width, width);
        fileObject.attributes.put(MetaKey.HEIGHT, R.string.meta_key_height, height);

        fileObject.attributes.put(MetaKey.DIMENSIONS, R.string.meta_key_dimensions, String.format(Locale.getDefault(), "%sx%s", width, height));

		d_2 metametadata = null;
        try {
            InputStream in;
            // The two-byte peek relies on mark and reset, so an unbuffered stream is wrapped
            // first.
            if ((Object) stream instanceof BufferedInputStream)
                in = stream;
            else
                in = new BufferedInputStream(stream);

            // Peek at the first two bytes and then rewind, so the chosen reader still sees the
            // whole stream.
            in.mark(2);
            int byte1 = in.read();
            int byte2 = in.read();
            in.reset();
            int firstTwoBytes = byte1 != -1 && byte2 != -1
                    ? byte1 << 8 | byte2
                    : -1;

            if (firstTwoBytes != -1) {
                // Any value with every bit of 0xFFD8 set takes this branch, and that includes the
                // JPEG start marker.
                if ((firstTwoBytes & 0xFFD8) == 0xFFD8) {
                    metametadata = com.d.a.a.a_2.a(in);
                } else if (firstTwoBytes == 18761 || firstTwoBytes == 19789) {
                    metametadata = new d_2();
                    new com.d.c.c.e();
                    com.d.c.c.e.a(new com.d.b.g(in), metametadata);
                } else if (firstTwoBytes == 14402) {
                    metametadata =  new d_2();
                    new com.d.c.i.f();
                    com.d.b.f reader = new com.d.b.g(in);
                    com.d.c.i.e directory = metametadata.a(com.d.c.i.e.class);
                    try {
                        int dword = reader.g(0);
                        if (dword != 943870035) {
                            directory.a("Invalid PSD file signature");
                        } else {
                            int word = reader.d(4);
                            if (word != 1 && word != 2) {
                                directory.a("Invalid PSD file version (must be 1 or 2)");
                            } else {
                                // The header fields are read at fixed byte offsets 12 through 24,
                                // and only after both the signature and the version check pass.
                                directory.a(1, reader.d(12));
                                directory.a(2, reader.g(14));
                                directory.a(3, reader.g(18));
                                directory.a(4, reader.d(22));
                                directory.a(5, reader.d(24));
                            }
                        }
                    } catch (IOException ex) {
                        directory.a("Unable to read PSD header");
                    }
                } else if (firstTwoBytes == 35152) {
                    metametadata =  com.d.a.b.g.a(in);
                } else if (firstTwoBytes == 16973) {
                    metametadata =  new d_2();
                    new com.d.c.b.c();
                    com.d.b.j reader = new com.d.b.k(in);
                    com.d.c.b.b directory = metametadata.a(com.d.c.b.b.class);
                    // A read failure inside a branch is recorded on its directory and does not
                    // leave the branch.
                    reader.a = false;

                    try {
                        int magicNumber = reader.d();
                        if (magicNumber != 19778) {
                            directory.a("Invalid BMP magic number");
                        } else {
                            reader.a(12L);
                            int dibHeaderSize = reader.f();
                            directory.a(-1, dibHeaderSize);
                            if (dibHeaderSize == 40) {
                                directory.a(2, reader.f());
                                directory.a(1, reader.f());
                                directory.a(3, reader.e());
                                directory.a(4, reader.e());
                                directory.a(5, reader.f());
                                reader.a(4L);
                                directory.a(6, reader.f());
                                directory.a(7, reader.f());
                                directory.a(8, reader.f());
                                directory.a(9, reader.f());
                            } else if (dibHeaderSize == 12) {
                                directory.a(2, reader.e());
                                directory.a(1, reader.e());
                                directory.a(3, reader.e());
                                directory.a(4, reader.e());
                            } else {
                                directory.a("Unexpected DIB header size: " + dibHeaderSize);
                            }
                        }
                    } catch (IOException ex) {
                        directory.a("Unable to read BMP header");
                    }
                } else {
                    if (firstTwoBytes != 18249) {
                        // This exception, like the one for a missing magic number, is swallowed by
                        // the outer catch. The file is then kept with its dimensions but without
                        // metadata.
                        throw new com.d.a.a_2("File format is not supported");
                    }

                    metametadata =  new d_2();
                    new com.d.c.d.c();
                    com.d.b.j reader = new com.d.b.k(in);
                    com.d.c.d.b directory = metametadata.a(com.d.c.d.b.class);
                    reader.a = false;

                    try {
                        String header = reader.b(3);
                        if (!header.equals("GIF")) {
                            directory.a("Invalid GIF file signature");
                        } else {
                            String version = reader.b(3);
                            if (!version.equals("87a") && !version.equals("89a")) {
                                directory.a("Unexpected GIF version");
                            } else {
                                directory.a(1, version);
                                directory.a(2, reader.d());
                                directory.a(3, reader.d());
                                short b = reader.b();
                                // Shift binds looser than +, so this is 1 << ((b & 7) + 1). For
                                // example, b & 7 = 7 gives 256.
                                directory.a(4, 1 << (b & 7) + 1);
                                if (version.equals("89a")) {
                                    directory.a(5, (b & 8) != 0);
                                }

                                // Bits 4 to 6 plus one, which gives a range of 1 to 8.
                                directory.a(6, ((b & 112) >> 4) + 1);
                                directory.a(7, (b & 15) != 0);
                                directory.a(8, reader.b());
                                b = reader.b();
                                if (b != 0) {
                                    // For example, b = 49 gives (49 + 15) / 64 = 1.0. Zero is
                                    // never stored.
                                    directory.a(9, (float)(((double)b + (double)15) / (double)64));
                                }
                            }
                        }
                    } catch (IOException ex) {
                        directory.a("Unable to read BMP header");
                    }
                }
            } else {
                throw new com.d.a.a_2("Could not determine file's magic number.");
            }


            com.d.c.c.g subIfdDirectory = null;

            // Each lookup is guarded on its own, so a failure in one directory still lets the
            // other supply a name.
            try {
                subIfdDirectory = metametadata.b(com.d.c.c.g.class);
            } catch (final Exception ignored) {}

            try {
                if (subIfdDirectory != null) {
                    final Date sIdate = subIfdDirectory.j(0x9003);
                    if (sIdate != null)
                        fileObject.name = DateFormat.getDateInstance().format(sIdate);
                }
            } catch (final Exception ignored) {}

            com.d.c.c.b directDirectory = null;
            try {
                directDirectory = metametadata.b(com.d.c.c.b.class);
            } catch (final Exception ignored) {}
            
            try {
            if (directDirectory != null) {
                final Date sIdate = directDirectory.j(0x0132);
                if (sIdate != null)
                    fileObject.name = DateFormat.getDateInstance().format(sIdate);
            }
            } catch (final Exception ignored) {}
            
            
            // Later assignments win. A date from the sub-IFD directory therefore overrides the one
            // from this directory as the file name. An exception here skips every remaining
            // attribute.
            if (directDirectory != null) {
                final Date date = directDirectory.j(0x0132);
                final String createDate = date != null ? DateFormat.getDateInstance().format(date) : null;
                if (date != null)
                	fileObject.name = createDate;
                fileObject.attributes.put(MetaKey.DATE_CREATED, R.string.meta_key_created, createDate);
                fileObject.attributes.put(MetaKey.CAMERA, R.string.meta_key_camera, directDirectory.m(0x0110));
                fileObject.attributes.put(MetaKey.SOFTWARE, R.string.meta_key_software, directDirectory.m(0x0131));
                fileObject.attributes.put(MetaKey.ARTIST, R.string.meta_key_artist, directDirectory.m(0x013b));
                fileObject.attributes.put(MetaKey.COPYRIGHT, R.string.meta_key_copyright, directDirectory.m(0x8298));
            }
            if (subIfdDirectory != null) {
                final Date date = subIfdDirectory.j(36867);
                final String createDate = date != null ? DateFormat.getDateInstance().format(date) : null;
                if (date != null)
                	fileObject.name = createDate;
                fileObject.attributes.put(MetaKey.DATE_CREATED, R.string.meta_key_created, createDate);
                fileObject.attributes.put(MetaKey.LENS, R.string.meta_key_lens, subIfdDirectory.m(0xfdea));
                fileObject.attributes.put(MetaKey.LENS_MODEL, R.string.meta_key_lens_model, subIfdDirectory.m(0xa434));
                fileObject.attributes.put(MetaKey.CAMERA_OWNER, R.string.meta_key_camera_owner, subIfdDirectory.m(0xA430));
            }
        } catch (Exception ignored) {
            // Metadata is optional; the image itself has been decoded.
        }
		
		// Success depends only on the bitmap decoding. Missing or unreadable metadata never
		// rejects the file.
		return true;
    }

}
