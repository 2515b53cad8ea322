/*
 * Reaches the fragment through owner.owner and, when its activity is a ScanActivity, calls
 * requestRestore with the task's files; a.aa.b is returned either way.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;

import fennevio.apps.undelete.ui.ScanActivity;

final class ScanListUiAction
        extends a.c.a.c<a.aa>
        implements d_2<a.aa> {

    @Override
    public final Object a() {
        Object activity = this.owner.owner.fragment.getActivity();
        // instanceof rejects null too, so a detached fragment leads to the same no-op as a foreign
        // activity.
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

    ScanListUiAction(ScanListTask owner) {
        super();
        this.owner = owner;
    }

    final ScanListTask owner;
}
