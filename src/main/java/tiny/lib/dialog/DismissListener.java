package tiny.lib.dialog;

import a.a_2;

import android.content.DialogInterface;

/**
 * Passes a dismissed dialog to the stored callback, and ignores the call when the dialog is null.
 */
final class DismissListener implements DialogInterface.OnDismissListener {
    final a_2 callback;

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        if (dialog != null) {
            callback.a(dialog);
        }
    }

    DismissListener(a_2 callback) {
        this.callback = callback;
    }
}
