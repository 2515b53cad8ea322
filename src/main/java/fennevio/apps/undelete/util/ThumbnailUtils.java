/*
 * formatFileSize turns a byte count into a number and a localized unit suffix. createThumbnail
 * reads an image's bounds from a seekable stream, records missing dimensions on the FileObject,
 * then rewinds and decodes a downsampled bitmap.
 */
package fennevio.apps.undelete.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.MetaKey;
import fennevio.apps.undelete.storage.stream.ByteStream;

import java.io.IOException;
import java.util.Formatter;
import java.util.Locale;

public final class ThumbnailUtils {

    public static String formatFileSize(Context context, Formatter formatter, long bytes) {

        if (formatter == null)
            formatter = new Formatter(Locale.getDefault());

        // Without a context no suffix can be looked up, so an empty string is returned.
        if (context == null)
            return "";

        float result = bytes;

        int suffix = R.string.byteShort;

        // Each step divides by 1024 only while the value exceeds 900; e.g. 2,000,000 bytes becomes
        // 1953.1 KB, then 1.91 MB.
        if (result > 900f) {
            suffix = R.string.kilobyteShort;
            result /= 1024;
        }

        if (result > 900f) {
            suffix = R.string.megabyteShort;
            result /= 1024;
        }

        if (result > 900f) {
            suffix = R.string.gigabyteShort;
            result /= 1024;
        }

        if (result > 900f) {
            suffix = R.string.terabyteShort;
            result /= 1024;
        }

        if (result > 900f) {
            suffix = R.string.petabyteShort;
            result /= 1024;
        }

        // Below 100 the value gets two decimals, otherwise none; e.g. 512 bytes prints "512 ".
        if (result < 1f)
            formatter.format("%.2f ", result);
        else if (result < 10f)
            formatter.format("%.2f ", result);
        else if (result < 100f)
            formatter.format("%.2f ", result);
        else
            formatter.format("%.0f ", result);

        try {
            // toString returns the formatter's whole output, including any text already in a
            // caller-supplied formatter.
            formatter.out().append(context.getString(suffix));
        } catch (IOException ignored) { }

        return formatter.toString();
    }

    public static Bitmap createThumbnail(FileObject fileObject, ByteStream stream, int width, int height) {
        Bitmap thumbnail = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only width and height, without allocating pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeStream(stream, null, options);

        // A non-positive size means no image bounds were read, so null is returned.
        if (options.outWidth > 0 && options.outHeight > 0) {

            if (fileObject.attributes.get(MetaKey.DIMENSIONS) == null) {
                fileObject.attributes.put(MetaKey.WIDTH, R.string.meta_key_width, options.outWidth);
                fileObject.attributes.put(MetaKey.HEIGHT, R.string.meta_key_height, options.outHeight);
                fileObject.attributes.put(MetaKey.DIMENSIONS, R.string.meta_key_dimensions, String.format(Locale.getDefault(), "%sx%s", options.outWidth, options.outHeight));
            }

            // Only images larger than the target are sampled, using the smaller side; e.g.
            // 4000x3000 for 200x200 gives round(3000/200) = 15.
            if (options.outHeight > height || options.outWidth > width) {
                if (options.outWidth > options.outHeight)
                    options.inSampleSize = Math.round((float) options.outHeight / (float) height);
                else
                    options.inSampleSize = Math.round((float) options.outWidth / (float) width);
            }

            options.inJustDecodeBounds = false;
            options.inInputShareable = true;
            options.inPurgeable = true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                options.inMutable = false;
            }

            try {
                // The bounds pass consumed the stream, so it is rewound; if seeking fails, null is
                // returned.
                stream.seek(0);
            } catch (IOException e) {
                return thumbnail;
            }

            Rect bounds = new Rect();

            thumbnail = BitmapFactory.decodeStream(stream, bounds, options);
        }

        return thumbnail;
    }
}
