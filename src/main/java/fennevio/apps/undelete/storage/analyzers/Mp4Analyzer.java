package fennevio.apps.undelete.storage.analyzers;

import android.text.format.DateUtils;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.ChunkOffsetBox;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.coremedia.iso.boxes.TitleBox;
import com.coremedia.iso.boxes.UnknownBox;
import com.coremedia.iso.boxes.fragment.MovieFragmentBox;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.MetaKey;
import fennevio.apps.undelete.storage.stream.ByteStream;

import java.io.IOException;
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
    private static final Comparator<Box> ATOM_ORDER = new AtomOffsetComparator();

    @Override
    public final boolean matches(FileObject fileObject, byte[] data, int offset) {

        // The ftyp box name always follows the 4-byte box size.
        if (matchesAt(FTYP_MARKER, data, offset + 4)) {
            // 3 GiB (3 * 1024^3). It also caps the size computed from the chunk offsets below.
            fileObject.estimatedSize = 3221225472L;
            fileObject.type = FileType.MP4;

            return true;
        }

        return false;
    }

    // the first box of the type anywhere in the file, or null
    private static <T extends Box> T first(IsoFile file, Class<T> type) {
        List<T> boxes = file.getBoxes(type, true);
        return boxes.isEmpty() ? null : boxes.get(0);
    }

    @Override
    public final boolean parse(FileObject fileObject, byte[] data, int offset) throws IOException {

        ByteStream stream = fileObject.openStream(fileObject.source);
        IsoFile mp4 = new IsoFile(new StreamDataSource(stream), new CarvedBoxParser());

        List<Box> boxes = mp4.getBoxes();
        ArrayStack<Box> topLevel = new ArrayStack<>();

        for (Box box : boxes) {
            box.getSize();
            topLevel.add(box);
        }

        if (topLevel.isEmpty())
            return false;

        // Sorts the boxes in ascending order of b(), which is what the end-of-file estimate below
        // depends on.
        Collections.sort(topLevel, ATOM_ORDER);

        ChunkOffsetBox offsetBox = first(mp4, ChunkOffsetBox.class);

        if (offsetBox != null) {
            offsetBox.parseDetails();

            long lastOffset = 0;

            if (offsetBox.getChunkOffsets() != null) {
                // Take the largest chunk offset.
                for (long chunkOffset : offsetBox.getChunkOffsets()) {
                    // For example, offsets [1000, 5000, 9000] give 9000 + (9000 - 5000) = 13000.
                    // The gap always comes from the last two array entries.
                    lastOffset = chunkOffset > lastOffset ? chunkOffset : lastOffset;
                }

                // Add the distance between the last two offsets as an estimate of the last chunk...
                fileObject.size = offsetBox.getChunkOffsets().length > 1
                        ? lastOffset + (offsetBox.getChunkOffsets()[offsetBox.getChunkOffsets().length - 1] - offsetBox.getChunkOffsets()[offsetBox.getChunkOffsets().length - 2])
                        : lastOffset;

                // ... but never go beyond the estimated maximum size.
                fileObject.size = Math.min(fileObject.size, fileObject.estimatedSize);
            }
        } else if (first(mp4, MovieFragmentBox.class) != null) {
            // A trailing box of type UnknownBox is dropped so that it does not set the end. A
            // file left with no boxes is rejected.
            if (topLevel.peek() instanceof UnknownBox) {
                topLevel.pop();
            }
            if (topLevel.isEmpty())
                return false;
            Box box = topLevel.peek();
            // The last box in offset order marks the end of the file.
            fileObject.size = box.getSize() + box.getOffset();
        } else {
            // Can't handle other types of mp4 files.
            return false;
        }

        try {
            if (mp4.getMovieBox() != null) {
                Iterator<Box> atoms = mp4.getMovieBox().getBoxes().iterator();
                MovieHeaderBox movieBox = null;

                while (atoms.hasNext()) {
                    Box box = atoms.next();
                    if (box instanceof MovieHeaderBox) {
                        movieBox = (MovieHeaderBox) box;
                        break;
                    }
                }

                // If no movie box was found, this throws. The catch then skips the remaining
                // metadata, including the title.
                movieBox.parseDetails();
                if (movieBox.getDuration() > 0) {
                    // formatElapsedTime takes seconds, so the duration is divided by its time scale.
                    fileObject.attributes.put(MetaKey.DURATION, R.string.meta_key_duration, DateUtils.formatElapsedTime(movieBox.getDuration() / movieBox.getTimescale()));
                }

                fileObject.attributes.put(MetaKey.DATE_CREATED, R.string.meta_key_created, DateFormat.getDateInstance().format(new Date(movieBox.getCreationTime().getTime())));
            }
            TitleBox udta = first(mp4, TitleBox.class);
            if (udta != null) {
                udta.parseDetails();
                fileObject.attributes.put(MetaKey.TITLE, R.string.meta_key_title, udta.getTitle());
            }
        } catch (Exception e) {
            // Might not be present.
        }

        return true;
    }

}
