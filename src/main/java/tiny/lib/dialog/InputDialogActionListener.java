/*
 * Routes input-dialog button presses to callbacks held by an InputDialogBuilder.
 */
package tiny.lib.dialog;

import a.b_2;
import a.c_2;

import android.content.DialogInterface;

import tiny.lib.misc.app.InputActionCallback;

public final class InputDialogActionListener implements InputActionCallback {
  public static final a.e.a.a.c log = a.e.a.a.a_2.a(InputDialogActionListener.class);
  final InputDialogBuilder owner;

  @Override
  public final void onInput(DialogInterface dialog, int id, String input) {
    // A callback registered for this button id takes precedence and receives the text, with null
    // turned into "". Otherwise positiveCallback gets only the dialog and id, and with neither set
    // the press does nothing.
    b_2 callback = owner.itemCallbacks.get(id);
    if (callback != null) {
      callback.a(dialog, input != null ? input : "");
    } else {
      c_2 fallback = owner.positiveCallback;
      if (fallback != null) {
        fallback.a(dialog, id);
      }
    }
  }

  InputDialogActionListener(InputDialogBuilder builder) {
    super();
    this.owner = builder;
  }
}
