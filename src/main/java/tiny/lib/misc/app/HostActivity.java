/*
 * Lets fragments start a support action mode through their activity.
 */
package tiny.lib.misc.app;

import android.support.v7.view.ActionMode;

/**
 * An activity that fragments can start action modes in.
 */
public interface HostActivity {
    ActionMode startSupportActionMode(ActionMode.Callback callback);
}
