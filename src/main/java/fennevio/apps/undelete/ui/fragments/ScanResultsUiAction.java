/*
 * Goes through owner.owner.fragment to the activity and calls restoreToDropbox with the task's
 * files if it is a ScanActivity; otherwise nothing happens, and a.aa.b is returned both ways.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;

import fennevio.apps.undelete.ui.ScanActivity;

final class ScanResultsUiAction
        extends a.c.a.c<a.aa>
        implements d_2<a.aa> {

    @Override
    public final Object a() {
        Object activity = this.owner.owner.fragment.getActivity();
        // A null activity also fails instanceof, so a detached fragment never reaches the
        // restoreToDropbox call.
        if(!(activity instanceof ScanActivity)) {
            activity = null;
        }

        ScanActivity scanActivity = (ScanActivity)activity;
        if(scanActivity == null) {
            return a.aa.b;
        } else {
            scanActivity.restoreToDropbox(this.owner.files);
            return a.aa.b;
        }
    }

    ScanResultsUiAction(ScanResultsTask owner) {
        super();
        this.owner = owner;
    }

    final ScanResultsTask owner;
}
