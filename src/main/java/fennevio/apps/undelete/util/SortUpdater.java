/*
 * Runs on the scanner's handler thread: stores the comparator in the scanner, then for each queue
 * sets its comparator, sorts both its source and display lists, and notifies listeners.
 */
package fennevio.apps.undelete.util;

import a.e_2;

import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.ui.base.FilteredSortedList;

import java.util.Collections;
import java.util.Comparator;

/**
 * Makes the comparator the scanner's sort order and re-sorts every queue with it.
 */
final class SortUpdater extends a.c.a.c<a.aa> implements e_2<Comparator<FileObject>, a.aa> {
    final FileScanner scanner;

    SortUpdater(FileScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final a.aa a(Comparator<FileObject> comparator) {
        FileScanner.access$setSortComparator(scanner, comparator);
        for (int i = 0; i < scanner.queues.size(); i++) {
            final FilteredSortedList<FileObject> queue = scanner.queues.valueAt(i);
            queue.comparator = comparator;
            // Both lists are sorted so the display list keeps the same order as its source.
            Collections.sort(queue.sourceList, comparator);
            Collections.sort(queue.displayList, comparator);
            // One notification per queue, sent after both sorts.
            queue.notifyChanged();
        }
        return a.aa.b;
    }
}
