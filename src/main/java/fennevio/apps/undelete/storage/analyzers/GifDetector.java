/*
 * Recognizes GIF data by its three-letter signature and confirms it by decoding the whole stream
 * from the file's source with GifDecoder. On success the screen width and height become
 * attributes, and the file size is the reader position once decoding ends.
 */
package fennevio.apps.undelete.storage.analyzers;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.MetaKey;
import fennevio.apps.undelete.storage.stream.ByteStream;

import java.util.Locale;

public final class GifDetector extends FormatDetector
{
    private static byte[] magic = new byte[]
    {
            'G', 'I', 'F'
    };

    @Override
    public final boolean matches(final FileObject file, final byte[] buffer, final int offset)
    {
        if (matchesAt(GifDetector.magic, buffer, offset))
        {
            file.type = FileType.GIF;
            // The 50 MiB value is only an estimate set during matching; parse never compares
            // against it.
            file.estimatedSize = 50 * 1024 * 1024;

            return true;
        }

        return false;
    }

    @Override
    public final boolean parse(final FileObject file, final byte[] buffer, final int offset)
    {
        final ByteStream reader = file.openStream(file.source);
        final GifDecoder decoder = new GifDecoder();
        final int status = decoder.read(reader);

        // Any non-zero status, whether from a format error or a stream that could not be opened,
        // rejects the file. The dimensions string looks like 640x480.
        if (status == 0)
        {
            file.attributes.put(MetaKey.WIDTH, R.string.meta_key_width, Integer.valueOf(decoder.getWidth()));
            file.attributes.put(MetaKey.HEIGHT, R.string.meta_key_height, Integer.valueOf(decoder.getHeight()));
            file.attributes.put(MetaKey.DIMENSIONS, R.string.meta_key_dimensions, String.format(Locale.getDefault(), "%sx%s", decoder.getWidth(), decoder.getHeight()));

            file.size = reader.getPosition();
            return true;
        }

        return false;
    }
}
