/*
 * Size supplier for FileRestoreSetup that reads parent.file.getSize() each time it is called.
 */
package fennevio.apps.undelete.ui;

import a.c.a.c;
import a.d_2;

final class FileSizeSupplier extends c<Long> implements d_2<Long> {
    final FileRestoreSetup parent;

    FileSizeSupplier(FileRestoreSetup parent) {
        super();
        this.parent = parent;
    }

    @Override
    public Long a() {
        return parent.file.getSize();
    }
}
