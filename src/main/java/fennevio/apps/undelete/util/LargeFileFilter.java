package fennevio.apps.undelete.util;

import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.ui.base.Filter;

import fennevio.apps.undelete.util.UndeletePrefs;

/**
 * Keeps files strictly larger than UndeletePrefs.sizeLimit. With a value of 1024, a file of
 * 1024 bytes is hidden.
 */
public final class LargeFileFilter  implements Filter {
    public static final a.e.a.a.c logger = a.e.a.a.a_2.a(LargeFileFilter.class);

    LargeFileFilter() {
    }

    @Override
    public final boolean accepts(Object file) {
        if (((FileObject)file).getSize() > UndeletePrefs.INSTANCE.sizeLimit) {
            return true;
        }

        return false;
    }
}
