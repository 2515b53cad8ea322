/*
 * Handles every click on a list dialog: it records the chosen position, then calls exactly one
 * handler, picked by the click id.
 */
package tiny.lib.dialog;

import a.b_2;

import android.content.DialogInterface;

public final class ListItemClickListener implements DialogInterface.OnClickListener {
  public static final a.e.a.a.c log = a.e.a.a.a_2.a(ListItemClickListener.class);
  final ListDialogBuilder owner;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Only list positions update the selection; button presses leave the last pick as it was.
    if (which >= 0) {
      owner.selectedIndex = which;
    }

    // Try to handle via custom callback
    a.a_2 cb = owner.buttonCallbacks.get(which);
    if (cb != null) {
      cb.a(dialog);
      return;
    }

    // List positions are non-negative, dialog buttons use negative ids
    if (which >= 0) {
      b_2 callback = owner.onItemClick;
      if (callback != null) {
        callback.a(dialog, which);
      }
    } else {
      b_2 callback = owner.clickListener;
      if (callback != null) {
        callback.a(dialog, which);
      }
    }
  }

  ListItemClickListener(ListDialogBuilder stdConstructor) {
    super();
    this.owner = stdConstructor;
  }
}
