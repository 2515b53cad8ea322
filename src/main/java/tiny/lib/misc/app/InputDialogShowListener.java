/*
 * Set by DialogHelper.createInputDialog; once the dialog shows, it gives each of the three buttons
 * a listener that validates before dismissing, replacing the default handlers that dismiss on any
 * click.
 */
package tiny.lib.misc.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

/*package*/ final class InputDialogShowListener implements DialogInterface.OnShowListener {
    final boolean clearOnFail;
    final InputActionCallback validator;
    final AlertDialog dialog;
    final InputDialogCallback callback;
    final EditText input;

    InputDialogShowListener(AlertDialog dialog, InputDialogCallback callback, EditText input, InputActionCallback validator) {
        // Always false, so a failed validation keeps the typed text.
        this.clearOnFail = false;
        this.dialog = dialog;
        this.callback = callback;
        this.input = input;
        this.validator = validator;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new PositiveClickListener(this));
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new NegativeClickListener(this));
        this.dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new NeutralClickListener(this));
    }
}
