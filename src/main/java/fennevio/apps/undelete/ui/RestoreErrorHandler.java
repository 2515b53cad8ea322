/*
 * Error callback of the Drive folder listing set up by RestoreSetupCallback. It shows a dialog
 * with the message from DriveService.errorToStringRes and only retry and abort buttons, with no
 * skip. Each listener gets this handler and the code.
 */
package fennevio.apps.undelete.ui;

import a.aa;
import a.c.a.c;
import a.e_2;

import fennevio.apps.undelete.R;
import tiny.lib.dialog.AlertDialogBuilder;
import tiny.lib.sync.DriveService;

final class RestoreErrorHandler extends c<aa> implements e_2<Integer, aa> {
    final RestoreSetupCallback parent;

    RestoreErrorHandler(RestoreSetupCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public aa a(final Integer errorCode) {
        // Unboxing throws NullPointerException if a null code is passed in.
        final int code = errorCode;
        final AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setTitle(R.string.error);
        builder.setMessage(DriveService.errorToStringRes(code));
        builder.setPositiveButton(R.string.retry, new DismissDialogOnClick(this, code));
        builder.setNegativeButton(R.string.abort, new RemoveViewOnClick(this, code));
        builder.buildDialog().show();

        return aa.b;
    }
}
