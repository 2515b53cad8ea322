/*
 * Holds a dialog's title, message, button labels, cancelability and lifecycle callbacks, and
 * leaves building the AlertDialog to createDialog in a subclass. Each text setter takes a string
 * resource id and resolves it through AppContextHolder, with 0 mapping to null. buildDialog, which
 * create also calls, builds the dialog first and then attaches dismiss, cancel and show listeners
 * only for the callbacks that are non-null.
 */
package tiny.lib.dialog;

import a.a_2;
import a.aa;
import a.e_2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import tiny.lib.misc.context.AppContextHolder;

public abstract class AlertDialogBuilderBase {

    /**
     * The platform codes BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL (-1, -2, -3) double
     * as keys for AlertDialogBuilder's button callbacks.
     */
    public final int positiveButton = DialogInterface.BUTTON_POSITIVE;
    final int negativeButton = DialogInterface.BUTTON_NEGATIVE;
    final int neutralButton = DialogInterface.BUTTON_NEUTRAL;

    String title = null;
    public String message = null;
    /**
     * A null label is how "no button text" is represented, as each label setter shows for id 0.
     */
    String positiveLabel = null;
    String negativeLabel = null;
    String neutralLabel = null;
    /**
     * Dialogs are cancelable unless a subclass changes this.
     */
    boolean cancelable = true;

    private a_2<? super DialogInterface, ? extends aa> dismissCallback = null;
    private a_2<? super DialogInterface, ? extends aa> cancelCallback = null;
    private a_2<? super DialogInterface, ? extends aa> showCallback = null;
    public e_2<? super Context, ? extends View> viewFactory = null;

    public final void setTitle(final int titleResId) {
        // For example, setTitle(0) clears a title set earlier rather than looking up resource 0.
        title = (titleResId != 0) ? AppContextHolder.getString(titleResId): null;
    }

    public final void setMessage(final int value) {
        message = (value != 0) ? AppContextHolder.getString(value): null;
    }

    public final void setPositiveLabel(final int label) {
        positiveLabel = (label != 0) ? AppContextHolder.getString(label): null;
    }

    public final void setNegativeLabel(final int label) {
        negativeLabel = (label != 0) ? AppContextHolder.getString(label): null;
    }

    public final void setNeutralLabel(final int label) {
        neutralLabel = (label != 0) ? AppContextHolder.getString(label): null;
    }

    protected abstract AlertDialog createDialog();

    public final AlertDialog buildDialog() {
        // The dialog must exist before listeners can be set on it; each setter replaces any
        // listener of that kind that createDialog installed.
        final AlertDialog dialog = createDialog();

        if (dismissCallback != null) {
            dialog.setOnDismissListener(new DismissListener(dismissCallback));
        }
        if (cancelCallback != null) {
            dialog.setOnCancelListener(new CancelListener(cancelCallback));
        }
        if (showCallback != null) {
            dialog.setOnShowListener(new ShowListener(showCallback));
        }

        return dialog;
    }

    /**
     * Same result as buildDialog.
     */
    public final AlertDialog create() {
        return buildDialog();
    }

    public static final a.e.a.a.c LOG = a.e.a.a.a_2.a(AlertDialogBuilderBase.class);
}
