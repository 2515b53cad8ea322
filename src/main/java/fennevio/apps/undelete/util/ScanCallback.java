/*
 * Deduplicates found files through the scanner's scannedIds set and, for each new one, appends it
 * to scanner.results and pushes it into the matching FilteredSortedList queues, notifying each
 * queue after its add.
 */
package fennevio.apps.undelete.util;

import a.e_2;

import fennevio.apps.undelete.storage.DataSource;
import fennevio.apps.undelete.storage.DeepScanFileObject;
import fennevio.apps.undelete.storage.FastScanFileObject;
import fennevio.apps.undelete.storage.FileCategory;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.ui.base.FilteredSortedList;

/**
 * Takes each found file on the scanner's handler thread: binds it to the volume it was found on
 * and lists it once, in the results (its index there becomes its flags), in the OTHER queue that
 * the "all" tab shows, and in the queue of its category.
 */
final class ScanCallback extends a.c.a.c<a.aa> implements e_2<FileObject, a.aa> {
    final FileScanner scanner;
    final DataSource source;

    ScanCallback(FileScanner scanner, DataSource source) {
        this.scanner = scanner;
        this.source = source;
    }

    @Override
    public final a.aa a(FileObject file) {
        file.setSource(source);
        // The fast and the deep scan may both find the same data, so a file is known by where it
        // starts: its first block, and the byte within that block.
        final long start = file instanceof FastScanFileObject
                ? ((FastScanFileObject) file).getBlock(0) << 16
                : (file.getOffset() << 16) + ((DeepScanFileObject) file).positionInBlock;
        // add returns false for a start already seen, so a repeated file changes nothing and keeps
        // the flags it got first; a deep-scan file at offset 3 with positionInBlock 10 gets start
        // 3*65536+10 = 196618.
        if (FileScanner.access$getScannedIds(scanner).add(start)) {
            // Flags are set before the add, so they equal the index the file takes, e.g. with 4
            // results already the file gets 4.
            file.setFlags(scanner.results.size());
            scanner.results.add(file);
            add(scanner.queues.get(FileCategory.OTHER), file);
            final int category = file.getType().categoryMask;
            // A file of category OTHER is not added twice, since the OTHER queue already took it.
            if (category != FileCategory.OTHER) {
                add(scanner.queues.get(category), file);
            }
        }
        return a.aa.b;
    }

    private static void add(FilteredSortedList<FileObject> queue, FileObject file) {
        // A category with no queue is skipped.
        if (queue != null) {
            queue.add(file);
            queue.notifyChanged();
        }
    }
}
