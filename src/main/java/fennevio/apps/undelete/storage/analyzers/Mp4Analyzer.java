package fennevio.apps.undelete.storage.analyzers;

import android.text.format.DateUtils;

import com.c.a.a.a_2;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.MetaKey;
import fennevio.apps.undelete.storage.io.ByteStream;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import tiny.lib.misc.collection.list.ArrayStack;

/**
 * Finds the end of an MP4 either from the chunk offsets or from the box that lies furthest into
 * the file, and then adds the duration, date and title when present.
 */
public final class Mp4Analyzer extends FormatDetector {

    private static final byte[] FTYP_MARKER = new byte[]{(byte) 'f', (byte) 't', (byte) 'y', (byte) 'p'};
    private static final byte[] ISOM_MARKER = new byte[]{(byte) 'i', (byte) 's', (byte) 'o', (byte) 'm'};
    private static final Comparator<a_2> ATOM_ORDER = new AtomOffsetComparator();

    @Override
    public final boolean matches(FileObject fileObject, byte[] data, int offset) {

        // The ftyp box name always follows the 4-byte box size.
        if (matchesAt(FTYP_MARKER, data, 4)) {
            // 3 GiB (3 * 1024^3). It also caps the size computed from the chunk offsets below.
            fileObject.estimatedSize = 3221225472L;
            fileObject.type = FileType.MP4;

            return true;
        }

        return false;
    }

    @Override
    public final boolean parse(FileObject fileObject, byte[] data, int offset) {

        ByteStream stream = fileObject.openStream(fileObject.source);
        com.c.a.e mp4 = new com.c.a.e(stream);

        List<a_2> boxes = mp4.d();
        ArrayStack<a_2> topLevel = new ArrayStack<>();

        for (a_2 box : boxes) {
            box.a();
            topLevel.add(box);
        }

        if (topLevel.isEmpty())
            return false;

        // Sorts the boxes in ascending order of b(), which is what the end-of-file estimate below
        // depends on.
        Collections.sort(topLevel, ATOM_ORDER);

        com.c.a.a.b offsetBox = mp4.a(com.c.a.a.b.class);

        if (offsetBox != null) {
            offsetBox.f();

            long lastOffset = 0;

            if (offsetBox.a != null) {
                // Take the largest chunk offset.
                for (long chunkOffset : offsetBox.a) {
                    // For example, offsets [1000, 5000, 9000] give 9000 + (9000 - 5000) = 13000.
                    // The gap always comes from the last two array entries.
                    lastOffset = chunkOffset > lastOffset ? chunkOffset : lastOffset;
                }

                // Add the distance between the last two offsets as an estimate of the last chunk...
                fileObject.size = offsetBox.a.length > 1
                        ? lastOffset + (offsetBox.a[offsetBox.a.length - 1] - offsetBox.a[offsetBox.a.length - 2])
                        : lastOffset;

                // ... but never go beyond the estimated maximum size.
                fileObject.size = Math.min(fileObject.size, fileObject.estimatedSize);
            }
        } else if (mp4.a(com.c.a.a.a.a_2.class) != null) {
            // A trailing box of type com.c.a.a.i is dropped so that it does not set the end. A
            // file left with no boxes is rejected.
            if (topLevel.peek() instanceof com.c.a.a.i) {
                topLevel.pop();
            }
            if (topLevel.isEmpty())
                return false;
            a_2 box = topLevel.peek();
            // The last box in offset order marks the end of the file.
            fileObject.size = box.a() + box.b();
        } else {
            // Can't handle other types of mp4 files.
            return false;
        }

        try {
            if (mp4.a() != null) {
                Iterator<a_2> atoms = mp4.a().d().iterator();
                com.c.a.a.g movieBox = null;

                while (atoms.hasNext()) {
                    a_2 box = atoms.next();
                    if (box instanceof com.c.a.a.g) {
                        movieBox = (com.c.a.a.g) box;
                        break;
                    }
                }

                // If no movie box was found, this throws. The catch then skips the remaining
                // metadata, including the title.
                movieBox.f();
                if (movieBox.b_5 > 0) {
                    // formatElapsedTime takes seconds, so the value is divided by 1000.
                    fileObject.attributes.put(MetaKey.DURATION, R.string.meta_key_duration, DateUtils.formatElapsedTime(movieBox.b_5 / 1000));
                }

                fileObject.attributes.put(MetaKey.DATE_CREATED, R.string.meta_key_created, DateFormat.getDateInstance().format(new Date(movieBox.a.getTime())));
            }
            com.c.a.a.h udta = mp4.a(com.c.a.a.h.class);
            if (udta != null) {
                udta.f();
                fileObject.attributes.put(MetaKey.TITLE, R.string.meta_key_title, udta.a);
            }
        } catch (Exception e) {
            // Might not be present.
        }

        return true;
    }

}
