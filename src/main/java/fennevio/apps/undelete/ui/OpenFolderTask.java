/*
 * Stores the activity, the success flag and the path from its package-private constructor in final
 * fields; a() launches on that stored activity and returns a.aa.b, so instances are built once per
 * path and activity.
 */
package fennevio.apps.undelete.ui;

import a.d_2;

/**
 * Starts the activity built from path by FSListIntents.createIntent.
 */
final class OpenFolderTask extends a.c.a.c<a.aa> implements d_2<a.aa> {

    final ScanActivity activity;
    final boolean success;
    final String path;

    @Override
    public final Object a() {

        activity.startActivity(FSListIntents.createIntent(path));
        return a.aa.b;
    }

    OpenFolderTask(ScanActivity activity, boolean success, String path) {
        super();
        this.activity = activity;
        this.success = success;
        this.path = path;
    }
}
