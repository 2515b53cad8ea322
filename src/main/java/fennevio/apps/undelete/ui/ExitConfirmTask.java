/*
 * Handles an exit request. On first run it shows a confirmation dialog: its Exit button is wired
 * to a DialogDismissListener holding this task, and its No button only gets a label. Otherwise it
 * calls exitIfUnhandled() on the activity directly.
 */
package fennevio.apps.undelete.ui;

import a.d_2;

import fennevio.apps.undelete.R;

import tiny.lib.dialog.AlertDialogBuilder;

final class ExitConfirmTask extends a.c.a.c
        implements d_2 {
    ExitConfirmTask(WizardActivity wizardactivity) {
        super();
        activity = wizardactivity;
    }

    @Override
    public final Object a() {
        if (WizardActivity.isFirstRun(activity)) {
            final AlertDialogBuilder exitDialog = new AlertDialogBuilder();
            exitDialog.setTitle(R.string.exit);
            exitDialog.setMessage(R.string.wizardConfirmExit);
            exitDialog.setPositiveButton(R.string.exit, (a.a_2) new DialogDismissListener(this));
            exitDialog.setNegativeLabel(R.string.no);
            exitDialog.buildDialog().show();
        } else {
            activity.exitIfUnhandled();
        }
        return a.aa.b;
    }

    final WizardActivity activity;
}
