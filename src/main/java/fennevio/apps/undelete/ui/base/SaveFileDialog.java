package fennevio.apps.undelete.ui.base;

import a.Consumer;
import a.ItemHandler;
import a.VoidResult;
import a.c.a.Holder;

import android.R;

import fennevio.apps.undelete.LayoutResources;
import fennevio.apps.undelete.StringResources;
import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.util.FileScanner;
import fennevio.apps.undelete.util.UndeletePrefs;

import tiny.lib.dialog.AlertDialogBuilderBase;
import tiny.lib.dialog.AppContext;
import tiny.lib.dialog.EmptyHolder;
import tiny.lib.dialog.InputDialogBuilder;
import tiny.lib.dialog.LayoutInflatingFunction;
import tiny.lib.support.AppUtils;

import java.io.File;

public final class SaveFileDialog
{
    // Uses the stored save folder when it is writable, otherwise asks the user for one.
    public static void saveToVolume(final StorageVolume storageVolume, final Consumer<? super String, ? extends VoidResult> consumer) {
        boolean defaultedToLocation = false;
        if (UndeletePrefs.INSTANCE.pendingItem != null) {
            defaultedToLocation = true;
        }
        // The stored path is used only when it is set and writable. A null path skips the File
        // check, since new File(null) throws.
        if (defaultedToLocation ? AppUtils.canWriteToPath(new File(UndeletePrefs.INSTANCE.pendingItem)) : defaultedToLocation) {
            consumer.accept(UndeletePrefs.INSTANCE.pendingItem);
            return;
        }
        final EmptyHolder placeholder = AppContext.INSTANCE.placeholder;
        final InputDialogBuilder createdBuilder;
        final InputDialogBuilder inputDialogBuilder = createdBuilder = new InputDialogBuilder();
        final InputDialogBuilder builder = createdBuilder;
        builder.setTitle(StringResources.save_file_title);
        builder.setMessage(StringResources.save_file_message);
        // Prefilled with the undeleter folder of the given volume.
        builder.text = FileScanner.holder.getStorageService().getUndeleterDir(storageVolume);
        // The save button is gated by PathValidator.
        builder.registerValidator(new int[] { builder.positiveButton }, (ItemHandler)PathValidator.INSTANCE);
        // Shared by the checkbox binder and the save handler, so the handler reads what the binder
        // stores.
        final Holder holder = new Holder();
        final int layoutRes = LayoutResources.alert_dialog_check_summary;
        final Consumer listener = (Consumer)new CheckBoxBinder(holder);
        builder.viewFactory = (Consumer)new LayoutInflatingFunction(layoutRes, listener);
        final int save = StringResources.save;
        // The consumer goes to the save button's handler. On this path this method does not call
        // it, so cancelling never reaches it.
        final ItemHandler itemHandler = (ItemHandler)new FolderSelectionHandler(holder, (Consumer<? super String, ? extends VoidResult>)consumer, storageVolume);
        ((AlertDialogBuilderBase<InputDialogBuilder>)builder).setPositiveLabel(save);
        ((AlertDialogBuilderBase<InputDialogBuilder>)builder).itemCallbacks.put(builder.positiveButton, itemHandler);
        ((AlertDialogBuilderBase<InputDialogBuilder>)builder).setNegativeLabel(R.string.cancel);
        final VoidResult instance = VoidResult.INSTANCE;
        inputDialogBuilder.buildDialog().show();
    }
}
