/*
 * Looks up the fragment's activity via owner.owner.fragment and calls requestRestore with the
 * task's files when that activity is a ScanActivity; a.aa.b comes back on every path.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;

import fennevio.apps.undelete.ui.ScanActivity;

final class ScanRestoreUiAction
        extends a.c.a.c<a.aa>
        implements d_2<a.aa> {

    @Override
    public final Object a() {
        Object activity = this.owner.owner.fragment.getActivity();
        // Because instanceof is false for null, a fragment with no activity is treated like one
        // hosted elsewhere and nothing runs.
        if(!(activity instanceof ScanActivity)) {
            activity = null;
        }

        ScanActivity scanActivity = (ScanActivity)activity;
        if(scanActivity == null) {
            return a.aa.b;
        } else {
            scanActivity.requestRestore(this.owner.files);
            return a.aa.b;
        }
    }

    ScanRestoreUiAction(ScanRestoreTask owner) {
        super();
        this.owner = owner;
    }

    final ScanRestoreTask owner;
}
