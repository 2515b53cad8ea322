/*
 * Rebuilds every category queue of a FileScanner from current UndeletePrefs: it replaces each
 * queue's filters, empties its display list and count, then refills the list with the source items
 * all filters accept.
 */
package fennevio.apps.undelete.util;

import fennevio.apps.undelete.ui.base.Filter;
import fennevio.apps.undelete.ui.base.FilteredSortedList;

import java.util.Iterator;

import fennevio.apps.undelete.util.UndeletePrefs;

public final class FilterUpdater  implements Runnable {
    final FileScanner scanner;

    @Override
    public final void run() {
        FilteredSortedList queue;
        int n;
        int last = this.scanner.queues.size() - 1;
        if (last >= 0) {
            n = 0;
            while (true) {
                queue = this.scanner.queues.valueAt(n);
                queue.filters.clear();
                // A DeletedFileFilter is added only when showNotDeleted is off and a
                // LargeFileFilter only for a positive sizeLimit; with neither, every source item
                // is shown.
                if (!UndeletePrefs.INSTANCE.showNotDeleted) {
                    queue.filters.add(new DeletedFileFilter());
                }
                if (UndeletePrefs.INSTANCE.sizeLimit > 0L) {
                    queue.filters.add(new LargeFileFilter());
                }
                queue.count = 0;
                queue.displayList.clear();
                // One notifyChanged follows the reset and a second follows the refill.
                queue.notifyChanged();
                for (Object t : queue.sourceList) {
                    Iterator<Filter> filters = queue.filters.iterator();
                    // Items are copied in sourceList order, and the first rejecting filter stops
                    // the check for that item.
                    boolean accepted = true;
                    while (filters.hasNext()) {
                        Filter filter = filters.next();
                        if (filter.accepts(t)) continue;
                        accepted = false;
                        break;
                    }
                    if (!accepted) {
                        continue;
                    }
                    queue.displayList.add(t);
                }
                queue.notifyChanged();
                if (n == last) break;
                ++n;
            }
        }
    }

    public FilterUpdater(FileScanner fileScanner) {
        this.scanner = fileScanner;
    }
}
