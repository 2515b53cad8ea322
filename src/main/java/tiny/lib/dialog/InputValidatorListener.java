/*
 * Decides whether a button press on an input dialog may go on, using the validators held by its
 * InputDialogBuilder.
 */
package tiny.lib.dialog;

import a.b_2;
import a.c_2;

import tiny.lib.misc.app.InputDialogCallback;

public final class InputValidatorListener extends InputDialogCallback {
  public static final a.e.a.a.c log = a.e.a.a.a_2.a(InputValidatorListener.class);
  final InputDialogBuilder owner;

  @Override
  public final boolean validate(int which, String text) {
    boolean valid;
    // The order is: a validator registered for this button, then defaultValidator, then
    // acceptance. Both validator results are unboxed to boolean, so a validator must not return
    // null. Example: no per-button validator and a default that returns false gives false.
    b_2 callback = owner.itemValidators.get(which);
    if (callback != null) {
      valid = (Boolean) callback.a(this,
          text != null ? text : "");
    } else {
      c_2 fallback = owner.defaultValidator;
      Boolean result;
      if (fallback != null) {
        result = ((Boolean) fallback.a(this, which)).booleanValue();
      } else {
        result = null;
      }
      // Without any validator the input is accepted
      valid = result != null ? result : true;
    }

    return valid;
  }

  InputValidatorListener(InputDialogBuilder builder) {
    super();
    this.owner = builder;
  }
}
