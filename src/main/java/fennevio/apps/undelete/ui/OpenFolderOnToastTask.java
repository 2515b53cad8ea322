/*
 * Keeps a ScanActivity, a success flag and a path; a() starts the intent from
 * FSListIntents.createIntent(path) on that activity, and RestoreResultToast hands it to
 * ToastManager.make.
 */
package fennevio.apps.undelete.ui;

import a.d_2;

final class OpenFolderOnToastTask extends a.c.a.c<a.aa> implements d_2<a.aa> {

    final ScanActivity activity;
    final boolean success;
    final String path;

    @Override
    public final Object a() {
        activity.startActivity(FSListIntents.createIntent(path));
        return a.aa.b;
    }

    OpenFolderOnToastTask(ScanActivity activity, boolean success, String path) {
        super();
        this.activity = activity;
        this.success = success;
        this.path = path;
    }
}
