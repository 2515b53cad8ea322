/*
 * Validation hook for input dialogs; the button listeners set input and dialog before calling
 * validate, and showError relies on both.
 */
package tiny.lib.misc.app;

import android.app.AlertDialog;
import android.widget.EditText;

@SuppressWarnings("deprecation")
public abstract class InputDialogCallback {
    EditText input;
    AlertDialog dialog;

    /**
     * Returning false keeps the dialog open.
     */
    protected abstract boolean validate(int clickedButton, String input);

    public final void showError(int resid) {
        String message = this.dialog.getContext().getString(resid);
        this.input.setError(message);
        this.input.requestFocus();
    }
}
