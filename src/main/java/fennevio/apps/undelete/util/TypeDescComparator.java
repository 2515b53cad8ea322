/*
 * Same as TypeAscComparator with the operands swapped, so the natural string order is reversed.
 * Null still becomes the text "null".
 */
package fennevio.apps.undelete.util;

import fennevio.apps.undelete.storage.FileObject;

import java.util.Comparator;

public final class TypeDescComparator implements Comparator<FileObject> {

    @Override
    public final String toString() {
        return "SORTER_TYPE/ORDER_DESC";
    }

    TypeDescComparator() {}

    @Override
    public int compare(FileObject lhs, FileObject rhs) {
        return String.valueOf(rhs != null ? rhs.getType() : null).compareTo(String.valueOf(lhs != null ? lhs.getType() : null));
    }
}
