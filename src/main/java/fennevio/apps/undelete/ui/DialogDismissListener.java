/*
 * Receives a DialogInterface, ignores it, and calls exitIfUnhandled on the activity held by the
 * parent ExitConfirmTask. It always returns aa.b, whatever the dialog.
 */
package fennevio.apps.undelete.ui;

import a.a_2;
import a.aa;
import a.c.a.b;

import android.content.DialogInterface;

final class DialogDismissListener extends b<DialogInterface, aa> implements a_2<DialogInterface, aa> {
    final ExitConfirmTask parent;

    DialogDismissListener(ExitConfirmTask parent) {
        super();
        this.parent = parent;
    }

    @Override
    public aa a(final DialogInterface dialogInterface) {
        this.parent.activity.exitIfUnhandled();
        return aa.b;
    }
}
