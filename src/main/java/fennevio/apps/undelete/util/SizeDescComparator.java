/*
 * Same as SizeAscComparator, but the rhs size is passed first, which swaps the arguments. A null
 * object or null size still counts as 0L, and toString gives the descending label.
 */
package fennevio.apps.undelete.util;

import fennevio.apps.undelete.storage.FileObject;

import java.util.Comparator;

public final class SizeDescComparator implements Comparator<FileObject> {

    @Override
    public final String toString() {
        return "SORTER_SIZE/ORDER_DESC";
    }

    SizeDescComparator() {}

    @Override
    public int compare(FileObject lhs, FileObject rhs) {
        final Long size2 = (rhs != null ? rhs.getSize() : null);
        long size2Value = (size2 != null ? size2.longValue() : 0L);
        final Long size = (lhs != null ? lhs.getSize() : null);
        return a.c.a.d.a(size2Value, (size != null ? size.longValue() : 0L));
    }
}
