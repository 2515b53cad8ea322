/*
 * Same as IdAscComparator, but the rhs flags value is passed first, which swaps the arguments. A
 * null object or null flags still count as 0, and toString gives the descending label.
 */
package fennevio.apps.undelete.util;

import fennevio.apps.undelete.storage.FileObject;

import java.util.Comparator;

public final class IdDescComparator implements Comparator<FileObject> {

    @Override
    public final String toString() {
        return "SORTER_NATURAL/ORDER_DESC";
    }

    IdDescComparator() {}

    @Override
    public int compare(FileObject lhs, FileObject rhs) {
        final Integer flags2 = (rhs != null ? rhs.getFlags() : null);
        int flags2Value = (flags2 != null ? flags2.intValue() : 0);
        final Integer flags = (lhs != null ? lhs.getFlags() : null);
        return a.c.a.d.a(flags2Value, (flags != null ? flags.intValue() : 0));
    }
}
