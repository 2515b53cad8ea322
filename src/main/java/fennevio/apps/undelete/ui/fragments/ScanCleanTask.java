/*
 * Carries the files and allFree flag from a FileSelectionCheckCallback. When run, it submits a
 * ScanCleanUiAction to AppContext's executors and returns a.aa.b right after submitting.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;

import java.util.List;

import tiny.lib.dialog.AppContext;

final class ScanCleanTask
        extends a.c.a.c<a.aa>
        implements d_2<a.aa> {

    @Override
    public final Object a() {
        AppContext.INSTANCE.executors.submit(
                new ScanCleanUiAction(this));
        return a.aa.b;
    }

    ScanCleanTask(FileSelectionCheckCallback owner,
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
