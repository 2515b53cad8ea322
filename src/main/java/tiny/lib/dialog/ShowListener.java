/*
 * Passes a newly shown dialog to the stored callback, and ignores the call when the dialog is
 * null.
 */
package tiny.lib.dialog;

import a.a_2;

import android.content.DialogInterface;

final class ShowListener implements DialogInterface.OnShowListener {
    final a_2 callback;

    @Override
    public final void onShow(final DialogInterface dialog) {
        if (dialog != null) {
            callback.a(dialog);
        }
    }

    ShowListener(a_2 callback) {
        this.callback = callback;
    }
}
