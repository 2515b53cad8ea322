/*
 * Prepares a custom view for the folder choice. It stores the view's check box in the holder,
 * hides the summary text and labels the box with the save_for_session string.
 */
package fennevio.apps.undelete.ui.base;

import a.e_2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import fennevio.apps.undelete.R;

@SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "unchecked"})
final class CheckBoxBinder extends a.c.a.c<a.aa> implements e_2<View, a.aa> {
    final a.c.a.j holder;
    CheckBoxBinder(a.c.a.j checkBoxRef) {
        super();
        this.holder = checkBoxRef;
    }
    
    @Override
    public final a.aa a(View viewObject) {
        View view = (View)viewObject;
        View v = view.findViewById(R.id.check);
        if (v == null) {
            // A missing check view throws a.z before the holder is changed; a missing summary view
            // throws after the holder has already been set.
            throw new a.z("android.view.View? cannot be cast to android.widget.CheckBox");
        }
        // FolderSelectionHandler reads a holder of the same type to decide whether a chosen folder
        // is saved.
        this.holder.a = (CheckBox)v;
        v = view.findViewById(R.id.summary);
        if (v == null) {
            throw new a.z("android.view.View? cannot be cast to android.widget.TextView");
        }
        ((TextView)v).setVisibility(View.GONE);
        // Read back from the holder, so the label goes on the check box that was just stored.
        CheckBox checkBox = (CheckBox)this.holder.a;
        if (checkBox != null) {
            checkBox.setText(R.string.save_for_session);
        }
        return a.aa.b;
    }
}
