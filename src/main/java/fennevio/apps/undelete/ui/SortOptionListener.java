/*
 * Handles a button of the sort dialog. The button pressed selects descending or default order, and
 * the list selection selects the sort key; both are written to UndeletePrefs. The comparator they
 * produce is sent to the scanner's sort dispatcher, and a sort-changed event is posted so other
 * listeners can react.
 */
package fennevio.apps.undelete.ui;

import a.b_2;

import android.content.DialogInterface;

import fennevio.apps.undelete.util.FileScanner;
import fennevio.apps.undelete.util.UndeletePrefs;
import tiny.lib.dialog.AlertDialogBuilderBase;
import tiny.lib.dialog.ListDialogBuilder;
import tiny.lib.dialog.CallbackRegistration;
import tiny.lib.misc.payload.Events;

final class SortOptionListener extends a.c.a.b<DialogInterface, a.aa> implements b_2 {

    final ListDialogBuilder settings;

    SortOptionListener(ListDialogBuilder settings) {
        super();
        this.settings = settings;
    }

    @Override
    public final Object a(Object o1, Object o2) {
        int which = ((Number) o2).intValue();
        // Only the button that matches the builder's positiveButton gives descending order; any
        // other button gives the default order.
        UndeletePrefs.INSTANCE.sortOrder = which == ((AlertDialogBuilderBase) settings).positiveButton ? UndeletePrefs.INSTANCE.descendingIndex : UndeletePrefs.INSTANCE.defaultOrder;

        UndeletePrefs.INSTANCE.sortKey = settings.selectedIndex;
        FileScanner scanner = FileScanner.holder.getScanner();
        ((CallbackRegistration) scanner.sortDispatcher$delegate.a(scanner, FileScanner.delegatedProperties[1])).send(UndeletePrefs.INSTANCE.getComparator());
        Events.post(ScanActivity.eventSortChanged);
        return a.aa.b;
    }
}
