/*
 * Keeps the files and a deleteAll flag from a FileSelectionCallback. When invoked, it submits a
 * ScanResultsUiAction to AppContext's executors, then returns a.aa.b.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;

import java.util.List;

import tiny.lib.dialog.AppContext;

final class ScanResultsTask
        extends a.c.a.c<a.aa>
        implements d_2<a.aa> {

    @Override
    public final Object a() {
        AppContext.INSTANCE.executors.submit(
                new ScanResultsUiAction(this));
        return a.aa.b;
    }

    ScanResultsTask(FileSelectionCallback owner,
                    boolean deleteAll,
                    List files) {
        super();
        this.owner = owner;
        this.deleteAll = deleteAll;
        this.files = files;
    }

    final FileSelectionCallback owner;
    final boolean deleteAll;
    final List files;
}
