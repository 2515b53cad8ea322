/*
 * Walks owner.owner.fragment to the current activity and calls restoreToDrive with the task's
 * files only if that activity is a ScanActivity; every path returns a.aa.b.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;

import fennevio.apps.undelete.ui.ScanActivity;

final class ScanDeleteUiAction
        extends a.c.a.c<a.aa>
        implements d_2<a.aa> {

    @Override
    public final Object a() {
        Object activity = this.owner.owner.fragment.getActivity();
        // A null activity fails instanceof as well, so detachment and a different host activity
        // both skip the restore.
        if(!(activity instanceof ScanActivity)) {
            activity = null;
        }

        ScanActivity scanActivity = (ScanActivity)activity;
        if(scanActivity == null) {
            return a.aa.b;
        } else {
            scanActivity.restoreToDrive(this.owner.files);
            return a.aa.b;
        }
    }

    ScanDeleteUiAction(ScanDeleteTask owner) {
        super();
        this.owner = owner;
    }

    final ScanDeleteTask owner;
}
