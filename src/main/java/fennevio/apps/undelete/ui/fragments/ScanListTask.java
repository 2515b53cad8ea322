/*
 * Stores the files and allFree flag from a FileListCheckCallback. Running it submits a
 * ScanListUiAction to AppContext's executors and returns a.aa.b.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;

import java.util.List;

import tiny.lib.dialog.AppContext;

final class ScanListTask
        extends a.c.a.c<a.aa>
        implements d_2<a.aa> {

    @Override
    public final Object a() {
        AppContext.INSTANCE.executors.submit(
                new ScanListUiAction(this));
        return a.aa.b;
    }

    ScanListTask(FileListCheckCallback owner, List files, boolean allFree) {
        super();
        this.owner = owner;
        this.files = files;
        this.allFree = allFree;
    }

    final FileListCheckCallback owner;
    final List files;
    final boolean allFree;
}
