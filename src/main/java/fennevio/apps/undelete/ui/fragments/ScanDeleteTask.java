/*
 * Holds the files and allFree flag from a FileSelectionCheckCallback. Its a() submits a
 * ScanDeleteUiAction to AppContext's executors and then returns a.aa.b straight away.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;

import java.util.List;

import tiny.lib.dialog.AppContext;

final class ScanDeleteTask
        extends a.c.a.c<a.aa>
        implements d_2<a.aa> {

    @Override
    public final Object a() {
        AppContext.INSTANCE.executors.submit(
                new ScanDeleteUiAction(this));
        return a.aa.b;
    }

    ScanDeleteTask(FileSelectionCheckCallback owner,
                   List files,
                   boolean allFree) {
        super();
        this.owner = owner;
        this.files = files;
        this.allFree = allFree;
    }

    final FileSelectionCheckCallback owner;
    final List files;
    final boolean allFree;
}
