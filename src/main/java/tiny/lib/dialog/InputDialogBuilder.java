package tiny.lib.dialog;

import a.b_2;
import a.c_2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.SparseArray;
import android.view.View;

import tiny.lib.misc.app.DialogHelper;
import tiny.lib.misc.app.InputActionCallback;
import tiny.lib.misc.app.InputDialogCallback;

/**
 Builds an input dialog, optionally showing a view created by viewFactory.
 */
public final class InputDialogBuilder extends AlertDialogBuilderBase {
  public static final a.e.a.a.c log = a.e.a.a.a_2.a(InputDialogBuilder.class);
  private String hint = null;
  public String text = null;
  private int inputType = InputType.TYPE_CLASS_TEXT;
  /**
   * Fallback used when itemCallbacks has no entry for the button. It gets the button id, not the
   * text.
   */
  c_2<? super DialogInterface, ? super Integer, ? super String, ? extends a.aa> positiveCallback = null;
  /**
   * Fallback used when itemValidators has no entry for the button. It gets the button id, not the
   * text.
   */
  c_2<? super InputDialogCallback, ? super Integer, ? super String, ? extends Boolean> defaultValidator = null;
  /**
   * Keyed by the same button id that the click listener receives.
   */
  public SparseArray<b_2<? super DialogInterface, ? super String, ? extends a.aa>> itemCallbacks =
      new SparseArray<>();
  SparseArray<b_2<? super InputDialogCallback, ? super String, ? extends Boolean>> itemValidators =
      new SparseArray<>();

  /**
   Whether the input field is multiline
   */
  private boolean multiline = false;

  /**
   Register a validator for specific buttons
   <p/>

   @param buttons   which buttons to install this validator, the <tt>which</tt> parameter will be identically
                        to the ones in the {@link DialogInterface.OnClickListener} given to
                        {@link AlertDialog.Builder#setPositiveButton(int, DialogInterface.OnClickListener)} and
                        {@link AlertDialog.Builder#setNegativeButton(int, DialogInterface.OnClickListener)}.
   @param validator a validator function which decides wether the callback should continue executing.
   */
  public final void registerValidator(
      int[] buttons,
      b_2<? super InputDialogCallback, ? super String,
          ? extends Boolean> validator) {
    // A later registration for the same button replaces the earlier one. An empty array registers
    // nothing.
    for (int i = 0; i < buttons.length; i++) {
      int button = buttons[i];
      itemValidators.put(button, validator);
    }
  }

  @Override
  protected final AlertDialog createDialog() {
    // The base dialog gets no click listener here. createInputDialog adds the input field and
    // wires the validator and the action listener.
    AlertDialog dlg = DialogHelper.createDialog(
        title, message, cancelable, null, positiveLabel, negativeLabel,
        neutralLabel);
    // viewFactory is optional and builds its view with the dialog's own context.
    View contentView =
        (viewFactory != null) ? (View) viewFactory.a(dlg.getContext()) : null;

    InputActionCallback listener = new
        InputDialogActionListener(this);

    InputDialogCallback validator =
        new InputValidatorListener(this);

    return DialogHelper.createInputDialog(dlg, this.text, this.hint, this.inputType,
        this.multiline, contentView, validator, listener);
  }
}
