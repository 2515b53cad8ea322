/*
 * Compares FileObjects by getFlags(), passing the lhs value first and the rhs value second to
 * a.c.a.d.a; a null object or null flags count as 0. toString gives the sorter label.
 */
package fennevio.apps.undelete.util;

import fennevio.apps.undelete.storage.FileObject;

import java.util.Comparator;

public final class IdAscComparator implements Comparator<FileObject> {

    @Override
    public final String toString() {
        return "SORTER_NATURAL/ORDER_ASC";
    }

    IdAscComparator() {}

    @Override
    public int compare(FileObject lhs, FileObject rhs) {
        Integer flags = (lhs != null ? lhs.getFlags() : null);
        int flagsValue = (flags != null ? flags.intValue() : 0);
        final Integer flags2 = (rhs != null ? rhs.getFlags() : null);
        return a.c.a.d.a(flagsValue, (flags2 != null ? flags2.intValue() : 0));
    }
}
