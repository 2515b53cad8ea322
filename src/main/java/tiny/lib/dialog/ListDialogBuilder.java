/*
 * Builds a single-choice list dialog from items, starting with defaultIndex checked. Clicks go
 * through a ListItemClickListener that writes back to selectedIndex.
 */
package tiny.lib.dialog;

import a.b_2;
import a.e_2;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Collection;

import tiny.lib.misc.app.DialogHelper;

public final class ListDialogBuilder extends AlertDialogBuilder {
  public static final a.e.a.a.c log = a.e.a.a.a_2.a(ListDialogBuilder.class);
  public ArrayList<CharSequence> items = new ArrayList<>();
  b_2<? super DialogInterface, ? super Integer, ? extends a.aa> onItemClick = null;
  /**
   The default index
   */
  public int defaultIndex = 0;

  /**
   The selected index
   */
  public int selectedIndex = 0;

  @Override
  public final AlertDialog createDialog() {
    // Each build resets selectedIndex, so a value left by an earlier dialog is dropped.
    selectedIndex = defaultIndex;
    final String title = this.title;
    final String message = this.message;
    ArrayList<CharSequence> items = this.items;
    // toArray fills this array because it already has the items' size; any CharSequence fits.
    final CharSequence[] list = new CharSequence[a.m.c((Collection) this.items)];
    final int len = list.length;
    final e_2 function = (e_2) EmptyLabelFunction.INSTANCE;
    // Every slot is first set to EmptyLabelFunction's "". Because list is as long as items,
    // toArray below copies the real items over those slots.
    for (int i = 0; i < len; ++i) {
      list[i] = (CharSequence) function.a(i);
    }

    // The returned dialog holds a listener that refers to this builder, so later clicks change
    // this builder's fields.
    return DialogHelper.createSingleChoiceDialog(
        title,
        message,
        (CharSequence[]) items.toArray(list),
        defaultIndex,
        cancelable,
        new ListItemClickListener(this), positiveLabel, negativeLabel, neutralLabel);
  }
}
