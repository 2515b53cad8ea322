/*
 * Wraps an ActionMode.Callback so that ScanActivity always knows the current action mode. Creating
 * a mode stores it on the activity before the delegate runs, and destroying it clears it before
 * the delegate is told. Preparing the mode and clicking an item are passed straight to the
 * delegate. A null delegate is allowed, and each boolean callback then returns false.
 */
package fennevio.apps.undelete.ui;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public final class ActionModeCallbackWrapper implements ActionMode.Callback {

    public static final a.e.a.a.c log = a.e.a.a.a_2.a(ActionModeCallbackWrapper.class);

    final ScanActivity activity;
    final ActionMode.Callback delegate;

    ActionModeCallbackWrapper(ScanActivity activity, ActionMode.Callback delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The mode is recorded even when the delegate is null or returns false.
        ScanActivity.setActionMode(activity, mode);
        Boolean result = this.delegate != null ? Boolean.valueOf(this.delegate.onCreateActionMode(mode, menu)) : null;
        return result != null ? result.booleanValue() : false;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        Boolean result = this.delegate != null ? Boolean.valueOf(this.delegate.onPrepareActionMode(mode, menu)) : null;
        return result != null ? result.booleanValue() : false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        Boolean result = this.delegate != null ? Boolean.valueOf(this.delegate.onActionItemClicked(mode, item)) : null;
        return result != null ? result.booleanValue() : false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // Cleared before the delegate's teardown, so the activity drops the finished mode even
        // when there is no delegate.
        ScanActivity.setActionMode(activity, (ActionMode) null);
        if (this.delegate != null) {
            this.delegate.onDestroyActionMode(mode);
        }

    }
}
