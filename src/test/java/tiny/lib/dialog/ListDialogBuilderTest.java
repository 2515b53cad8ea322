/*
 * Builds a ListDialogBuilder dialog from one plain string and one SpannableString and checks that
 * the styled item reaches the list adapter with its text intact.
 */
package tiny.lib.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.SpannableString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tiny.lib.misc.app.DialogHelper;

/** The single-choice list dialog, as the sort menu builds it. */
@RunWith(RobolectricTestRunner.class)
public class ListDialogBuilderTest {

    @Test
    public void styledItemsMakeAListAsPlainOnesDo() {
        // Set before the builder is used, since createDialog is given no context of its own.
        DialogHelper.setActivity(Robolectric.setupActivity(Activity.class));
        ListDialogBuilder builder = new ListDialogBuilder();
        builder.items.add("By scan");
        builder.items.add(new SpannableString("By name"));

        AlertDialog dialog = builder.createDialog();
        dialog.show();

        // Index 1 is the SpannableString; toString compares its text without its spans.
        assertEquals("By name", dialog.getListView().getAdapter().getItem(1).toString());
    }
}
