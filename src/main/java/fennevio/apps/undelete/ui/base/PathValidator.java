/*
 * Checks a typed path for the input dialog. It trims the path through FileScanner, asks AppUtils
 * whether the location can be written and returns that answer. On false it also shows the
 * path_cant_be_used error on the dialog, so the caller only needs the boolean.
 */
package fennevio.apps.undelete.ui.base;

import a.b_2;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.util.FileScanner;

import java.io.File;

import tiny.lib.support.AppUtils;
import tiny.lib.misc.app.InputDialogCallback;

@SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "unchecked"})
final class PathValidator extends a.c.a.b<InputDialogCallback, Boolean> implements b_2<InputDialogCallback, String, Boolean> {
    static final PathValidator INSTANCE;
    PathValidator() { super(); }

    @Override
    public final Boolean a(InputDialogCallback receiver, String path) {
        InputDialogCallback dialog = (InputDialogCallback)receiver;
        String rawPath = (String)path;
        FileScanner.holder.getScanner();
        String trimmed = FileScanner.trimPath(rawPath);
        boolean out = (Boolean)Boolean.valueOf(AppUtils.canWriteToPath((File)(new File(trimmed))));
        if (!out) {
            dialog.showError(R.string.path_cant_be_used);
        }
        return out;
    }
    static { INSTANCE = new PathValidator(); }
}
