/*
 * Handles button clicks for a dialog built by AlertDialogBuilder: it first looks up a callback
 * stored for the clicked button, and only if there is none calls the builder's shared
 * clickListener; when neither exists the click does nothing here.
 */
package tiny.lib.dialog;

import a.a_2;
import a.aa;
import a.b_2;

import android.content.DialogInterface;

final public class ButtonClickListener implements DialogInterface.OnClickListener {
    final AlertDialogBuilder builder;

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Looked up when the click happens, so the builder's current state decides.
        a_2<? super DialogInterface, ? extends aa> callback = builder.buttonCallbacks.get(which);
        if (callback != null) {
            callback.a(dialog);
        } else {
            final b_2<? super DialogInterface, ? super Integer, ? extends aa> listener = builder.clickListener;
            if (listener != null) {
                // The button code is passed on so one listener can tell the buttons apart.
                listener.a(dialog, which);
            }
        }
    }

    ButtonClickListener(AlertDialogBuilder builder) {
        this.builder = builder;
    }

    public static final a.e.a.a.c LOG =
            a.e.a.a.a_2.a(ButtonClickListener.class);
}
