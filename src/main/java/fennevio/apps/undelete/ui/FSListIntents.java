/*
 * Builds the Intent that opens FSListActivity for a directory, with the path stored under
 * FSListActivity.directoryExtra.
 */
package fennevio.apps.undelete.ui;

import android.content.Intent;

import tiny.lib.support.AppUtils;

public final class FSListIntents {

    public static final a.e.a.a.c LOG = a.e.a.a.a_2.a(FSListIntents.class);

    /**
     * Create {@link Intent} to start {@link fennevio.apps.undelete.ui.FSListActivity}
     */
    public static Intent createIntent(String directoryPath) {
        return AppUtils.createIntent(FSListActivity.class).putExtra(FSListActivity.directoryExtra, directoryPath);
    }

    private FSListIntents() {
        super();
    }

    /**
     * Each call returns a new instance. Because the constructor is private, this is the only way
     * to get one from outside the class.
     */
    public static final FSListIntents create() {
        return new FSListIntents();
    }

}
