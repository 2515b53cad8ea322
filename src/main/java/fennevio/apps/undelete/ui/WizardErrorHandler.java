/*
 * Error callback installed by FileRestoreSetup. It shows a dialog whose message comes from
 * DropboxManager.errorToStringRes, with retry, abort and skip buttons. Each listener is given this
 * handler and the error code.
 */
package fennevio.apps.undelete.ui;

import a.aa;
import a.c.a.c;
import a.e_2;

import fennevio.apps.undelete.R;
import tiny.lib.dialog.AlertDialogBuilder;
import tiny.lib.sync.DropboxManager;

final class WizardErrorHandler extends c<aa> implements e_2<Integer, aa> {
    final FileRestoreSetup parent;

    WizardErrorHandler(FileRestoreSetup parent) {
        super();
        this.parent = parent;
    }

    @Override
    public aa a(final Integer errorCode) {
        // Unboxing throws NullPointerException if a null code is passed in.
        final int code = errorCode;
        final AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setTitle(R.string.error);
        builder.setMessage(DropboxManager.errorToStringRes(code));
        builder.setPositiveButton(R.string.retry, new ScanAgainOnClick(this, code));
        builder.setNegativeButton(R.string.abort, new PauseScanOnClick(this, code));
        builder.setNeutralButton(R.string.skip, new ResumeScanOnClick(this, code));
        builder.buildDialog().show();
        return aa.b;
    }
}
