/*
 * Holds the files and allFree flag from a FileSelectionCallback. Calling a() submits a
 * ScanShowUiAction to AppContext's executors and returns a.aa.b.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;

import java.util.List;

import tiny.lib.dialog.AppContext;

final class ScanShowTask
        extends a.c.a.c<a.aa>
        implements d_2<a.aa> {

    @Override
    public final Object a() {
        AppContext.INSTANCE.executors.submit(
                new ScanShowUiAction(this));
        return a.aa.b;
    }

    ScanShowTask(FileSelectionCallback owner,
                 boolean allFree,
                 List files) {
        super();
        this.owner = owner;
        this.allFree = allFree;
        this.files = files;
    }

    final FileSelectionCallback owner;
    final boolean allFree;
    final List files;
}
