/*
 * Adds button handling to the base builder. Labels go through the base setters, and per-button
 * callbacks are stored in a SparseArray keyed by the DialogInterface button codes. createDialog
 * gives DialogHelper a single ButtonClickListener for all buttons, which runs the stored callback
 * for the clicked button or else falls back to clickListener.
 */
package tiny.lib.dialog;

import a.a_2;
import a.aa;
import a.b_2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.SparseArray;

import tiny.lib.misc.app.DialogHelper;

public class AlertDialogBuilder extends AlertDialogBuilderBase {
    /**
     * Fallback that receives the dialog and the clicked button code when that button has no stored
     * callback.
     */
    b_2<? super DialogInterface, ? super Integer, ? extends aa> clickListener = null;
    /**
     * Keys are the positiveButton, negativeButton and neutralButton codes; setting the same button
     * again replaces its callback.
     */
    SparseArray<a_2<? super DialogInterface, ? extends aa>> buttonCallbacks = new SparseArray<a_2<? super DialogInterface, ? extends aa>>();

    static {
        LOG2 = a.e.a.a.a_2.a(AlertDialogBuilder.class);
    }

    public static void setToggleButtons(final AlertDialogBuilder dialog, final int ok, final int cancel,
            final b_2<? super DialogInterface, ? super Integer, ? extends aa> listener) {
        dialog.setPositiveLabel(ok);
        dialog.setNegativeLabel(cancel);
        // Passing 0 makes the neutral label null.
        dialog.setNeutralLabel(0);
        // buttonCallbacks is left untouched, so callbacks set earlier for individual buttons still
        // take precedence over this listener.
        dialog.clickListener = listener;
    }

    public final void setPositiveButton(
            final int text, final a_2<? super DialogInterface, ? extends aa> callback) {
        setPositiveLabel(text);
        buttonCallbacks.put(positiveButton, callback);
    }

    public final void setNegativeButton(
            final int text, final a_2<? super DialogInterface, ? extends aa> callback) {
        setNegativeLabel(text);
        buttonCallbacks.put(negativeButton, callback);
    }

    public final void setNeutralButton(
            final int text, final a_2<? super DialogInterface, ? extends aa> callback) {
        setNeutralLabel(text);
        buttonCallbacks.put(neutralButton, callback);
    }

    @Override
    public AlertDialog createDialog() {
        // The listener reads the builder's fields at click time, so callbacks changed after
        // createDialog still apply.
        final DialogInterface.OnClickListener listener = new ButtonClickListener(this);
        return DialogHelper.createDialog(title, message, cancelable, listener, positiveLabel, negativeLabel, neutralLabel);
    }

    public static final a.e.a.a.c LOG2;
}
