/*
 * FileListCheckCallback passes this to UnlockDialogs.unlockThen with the selected files and
 * allFree flag. Running it submits a ScanRestoreUiAction to AppContext's executors and returns
 * a.aa.b.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;

import java.util.List;

import tiny.lib.dialog.AppContext;

final class ScanRestoreTask
        extends a.c.a.c<a.aa>
        implements d_2<a.aa> {

    @Override
    public final Object a() {
        AppContext.INSTANCE.executors.submit(
                new ScanRestoreUiAction(this));
        return a.aa.b;
    }

    ScanRestoreTask(FileListCheckCallback owner, List files, boolean allFree) {
        super();
        this.owner = owner;
        this.files = files;
        this.allFree = allFree;
    }

    final FileListCheckCallback owner;
    final List files;
    final boolean allFree;
}
