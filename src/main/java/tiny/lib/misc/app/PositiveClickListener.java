/*
 * Click handler for the input dialog's positive button. With a callback, it hands the callback the
 * input field and dialog, then calls validate; success reports the text to the validator, if any,
 * and dismisses, while failure keeps the dialog open and clears the text only if clearOnFail is
 * set. Without a callback every click reports and dismisses.
 */
package tiny.lib.misc.app;

import android.app.AlertDialog;
import android.view.View;

/*package*/ final class PositiveClickListener implements View.OnClickListener {
    final InputDialogShowListener owner;

    PositiveClickListener(InputDialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.callback != null) {
            this.owner.callback.input = this.owner.input;
            this.owner.callback.dialog = this.owner.dialog;
            // The text is read anew for each call; a null Editable is passed on as null.
            if (this.owner.callback.validate(AlertDialog.BUTTON_POSITIVE, this.owner.input.getText() != null ?
                    this.owner.input.getText().toString() : null)) {
                if (this.owner.validator != null) {
                    this.owner.validator.onInput(this.owner.dialog, AlertDialog.BUTTON_POSITIVE,
                            this.owner.input.getText() != null ? this.owner.input.getText().toString() : null);
                }
                this.owner.dialog.dismiss();
            } else {
                if (this.owner.clearOnFail) this.owner.input.getText().clear();
            }
        } else {
            if (this.owner.validator != null) {
                this.owner.validator.onInput(this.owner.dialog, AlertDialog.BUTTON_POSITIVE,
                        this.owner.input.getText() != null ? this.owner.input.getText().toString() : null);
            }
            this.owner.dialog.dismiss();
        }
    }
}
