package fennevio.apps.undelete.ui.base;

import a.d_2;
import a.VoidResult;

import android.R;

import fennevio.apps.undelete.util.UndeletePrefs;

import tiny.lib.dialog.AlertDialogBuilder;
import tiny.lib.dialog.AppContext;
import tiny.lib.dialog.EmptyHolder;

public final class UnlockDialogs
{
    /**
     * Hands the shared do-nothing action to the host, which shows the unlock dialog when locked.
     */
    public static void showUnlockPrompt(final WizardCallback callback) {
        callback.perform(NoOpCallback.INSTANCE);
    }

    // Runs the action right away when allowed or already unlocked, otherwise offers the unlock purchase first.
    public static void unlockThen(final boolean freeVersionOnly, final d_2<? extends a.aa> action) {
        // The purchase prompt appears only when freeVersionOnly is false and the app is not yet
        // unlocked; on that path the action is not run here.
        if (!(freeVersionOnly || UndeletePrefs.INSTANCE.isUnlocked())) {
            final EmptyHolder placeholder = AppContext.INSTANCE.placeholder;
            final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder();
            final AlertDialogBuilder builder = alertDialogBuilder;
            builder.setTitle(fennevio.apps.undelete.R.string.title_unlock_features);
            builder.setMessage(fennevio.apps.undelete.R.string.message_unlock_features);
            // Only the unlock button carries the action; it runs later, after the purchase state
            // changes.
            builder.setPositiveButton(fennevio.apps.undelete.R.string.unlock, new ItemFullHandler(action));
            builder.setNegativeLabel(R.string.cancel);
            VoidResult instance = VoidResult.INSTANCE;
            alertDialogBuilder.buildDialog().show();
            return;
        }
        action.a();
    }
}
