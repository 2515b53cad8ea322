/*
 * Handles the path chosen in a folder dialog. The path is trimmed through FileScanner, saved as
 * saveFolder in UndeletePrefs when the holder's check box is ticked, and then passed to the
 * callback.
 */
package fennevio.apps.undelete.ui.base;

import a.b_2;
import a.e_2;

import android.content.DialogInterface;
import android.widget.CheckBox;

import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.util.FileScanner;
import fennevio.apps.undelete.util.UndeletePrefs;

@SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "unchecked"})
final class FolderSelectionHandler extends a.c.a.b<DialogInterface, a.aa> implements b_2<DialogInterface, String, a.aa> {
    final a.c.a.j holder;
    final e_2 callback;
    final StorageVolume volume;
    FolderSelectionHandler(a.c.a.j checkBoxRef, e_2 callback, StorageVolume volume) {
        super();
        this.holder = checkBoxRef;
        this.callback = callback;
        this.volume = volume;
    }

    @Override
    public final a.aa a(DialogInterface receiver, String path) {
        String rawPath = (String)path;
        FileScanner.holder.getScanner();
        String trimmed = FileScanner.trimPath(rawPath);
        CheckBox checkBox = (CheckBox)this.holder.a;
        // An empty holder counts as unticked, so in that case the folder is not saved.
        Boolean checked = checkBox != null ? Boolean.valueOf(checkBox.isChecked()) : null;
        if (checked != null ? checked.booleanValue() : false) {
            UndeletePrefs.INSTANCE.saveFolder = trimmed;
        }
        // The callback gets the trimmed path whether or not it was saved.
        this.callback.a(trimmed);
        return a.aa.b;
    }
}
