/*
 * Filter that casts each object to FileObject and compares its timestamp with 0L; a non-FileObject
 * fails with ClassCastException and null with NullPointerException.
 */
package fennevio.apps.undelete.util;

import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.ui.base.Filter;

/**
 * Accepts only files whose timestamp is exactly 0.
 */
public final class DeletedFileFilter  implements Filter {
    public static final a.e.a.a.c logger = a.e.a.a.a_2.a(DeletedFileFilter.class);

    DeletedFileFilter() {
    }

    @Override
    public final boolean accepts(Object object) {
        if (((FileObject)object).getTimestamp() == 0L) {
            return true;
        }
        return false;
    }
}
