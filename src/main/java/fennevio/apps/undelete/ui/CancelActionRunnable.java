/*
 * Cancel callback for FileRestoreSetup: it hands the parent's file to the parent's onError handler
 * and returns aa.b.
 */
package fennevio.apps.undelete.ui;

import a.aa;
import a.c.a.c;
import a.d_2;

final class CancelActionRunnable extends c<aa> implements d_2<aa> {
    final FileRestoreSetup parent;

    CancelActionRunnable(FileRestoreSetup parent) {
        super();
        this.parent = parent;
    }

    @Override
    public aa a() {
        this.parent.onError.a(this.parent.file);
        return aa.b;
    }
}
