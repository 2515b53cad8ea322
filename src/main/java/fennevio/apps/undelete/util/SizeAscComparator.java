/*
 * Compares FileObjects by getSize(), passing the lhs value first and the rhs value second to
 * a.c.a.d.a; a null object or null size counts as 0L. toString gives the sorter label.
 */
package fennevio.apps.undelete.util;

import fennevio.apps.undelete.storage.FileObject;

import java.util.Comparator;

public final class SizeAscComparator implements Comparator<FileObject> {

    @Override
    public final String toString() {
        return "SORTER_SIZE/ORDER_ASC";
    }

    SizeAscComparator() {}

    @Override
    public int compare(FileObject lhs, FileObject rhs) {
        Long size = (lhs != null ? lhs.getSize() : null);
        long sizeValue = (size != null ? size.longValue() : 0L);
        final Long size2 = (rhs != null ? rhs.getSize() : null);
        return a.c.a.d.a(sizeValue, (size2 != null ? size2.longValue() : 0L));
    }
}
