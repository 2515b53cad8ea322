/*
 * Chooses the folder that files on a storage volume are saved to and hands its path to a consumer.
 * A stored folder that can be written to is passed on at once. Otherwise an input dialog opens,
 * prefilled with the scanner's folder for that volume, and FolderSelectionHandler takes over when
 * Save is pressed.
 */
package fennevio.apps.undelete.ui.base;

import a.e_2;
import a.c.a.Holder;

import android.R;

import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.util.FileScanner;
import fennevio.apps.undelete.util.UndeletePrefs;

import tiny.lib.dialog.InputDialogBuilder;
import tiny.lib.dialog.LayoutInflatingFunction;
import tiny.lib.support.AppUtils;

import java.io.File;

public final class SaveFileDialog
{
    // Uses the stored save folder when it is writable, otherwise asks the user for one.
    public static void saveToVolume(final StorageVolume storageVolume, final e_2<? super String, ? extends a.aa> consumer) {
        boolean defaultedToLocation = false;
        if (UndeletePrefs.INSTANCE.saveFolder != null) {
            defaultedToLocation = true;
        }
        // With no stored folder, the write check is skipped and the dialog is shown.
        if (defaultedToLocation ? AppUtils.canWriteToPath(new File(UndeletePrefs.INSTANCE.saveFolder)) : defaultedToLocation) {
            consumer.a(UndeletePrefs.INSTANCE.saveFolder);
            return;
        }
        final InputDialogBuilder builder = new InputDialogBuilder();
        builder.setTitle(fennevio.apps.undelete.R.string.save_file_title);
        builder.setMessage(fennevio.apps.undelete.R.string.save_file_message);
        builder.text = FileScanner.holder.getScanner().getUndeleterDir(storageVolume);
        builder.registerValidator(new int[] { builder.positiveButton }, PathValidator.INSTANCE);
        // The same Holder goes to CheckBoxBinder, which is used when the dialog layout is
        // inflated, and to FolderSelectionHandler, so both work on one shared value.
        final Holder holder = new Holder();
        final int layoutRes = fennevio.apps.undelete.R.layout.alert_dialog_check_summary;
        final e_2 listener = new CheckBoxBinder(holder);
        builder.viewFactory = new LayoutInflatingFunction(layoutRes, listener);
        final int save = fennevio.apps.undelete.R.string.save;
        final FolderSelectionHandler itemHandler = new FolderSelectionHandler(holder, consumer, storageVolume);
        builder.setPositiveLabel(save);
        builder.itemCallbacks.put(builder.positiveButton, itemHandler);
        builder.setNegativeLabel(R.string.cancel);
        builder.buildDialog().show();
    }
}
