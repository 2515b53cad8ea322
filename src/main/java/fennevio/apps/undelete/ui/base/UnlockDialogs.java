package fennevio.apps.undelete.ui.base;

import a.Action;
import a.VoidResult;

import android.R;

import fennevio.apps.undelete.StringResources;
import fennevio.apps.undelete.util.UndeletePrefs;

import tiny.lib.dialog.AlertDialogBuilder;
import tiny.lib.dialog.AppContext;
import tiny.lib.dialog.EmptyHolder;

public final class UnlockDialogs
{
    /**
     * Hands the shared do-nothing action to the callback; no dialog is built on this path.
     */
    public static void showUnlockPrompt(final WizardCallback callback) {
        callback.perform(NoOpCallback.INSTANCE);
    }

    // Runs the action right away when allowed or already unlocked, otherwise offers the unlock purchase first.
    public static void unlockThen(final boolean freeVersionOnly, final Action<? extends VoidResult> action) {
        // The purchase prompt appears only when freeVersionOnly is false and the app is not yet
        // unlocked; on that path the action is not run here.
        if (!(freeVersionOnly || UndeletePrefs.INSTANCE.isUnlocked())) {
            final EmptyHolder placeholder = AppContext.INSTANCE.placeholder;
            final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder();
            final AlertDialogBuilder builder = alertDialogBuilder;
            builder.setTitle(StringResources.title_unlock_features);
            builder.setMessage(StringResources.message_unlock_features);
            // Only the unlock button carries the action; it runs later, after the purchase state
            // changes.
            builder.setPositiveButton(StringResources.unlock, new ItemFullHandler((Action<? extends VoidResult>) action));
            builder.setNegativeLabel(R.string.cancel);
            VoidResult instance = VoidResult.INSTANCE;
            alertDialogBuilder.buildDialog().show();
            return;
        }
        action.call();
    }
}
