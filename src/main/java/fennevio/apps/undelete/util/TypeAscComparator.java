/*
 * Compares FileObjects by the string form of getType(), lhs against rhs. A null object or type
 * becomes the text "null" and sorts as that word.
 */
package fennevio.apps.undelete.util;

import fennevio.apps.undelete.storage.FileObject;

import java.util.Comparator;

public final class TypeAscComparator implements Comparator<FileObject> {

    @Override
    public final String toString() {
        return "SORTER_TYPE/ORDER_ASC";
    }

    TypeAscComparator() {}

    @Override
    public int compare(FileObject lhs, FileObject rhs) {
        return String.valueOf(lhs != null ? lhs.getType() : null).compareTo(String.valueOf(rhs != null ? rhs.getType() : null));
    }
}
