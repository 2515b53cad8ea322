/*
 * Dialog listener for a WizardActivity. Confirming finishes the activity, while cancelling does
 * nothing, so the user stays in the wizard.
 */
package fennevio.apps.undelete.ui;

import tiny.lib.dialog.DialogListener;

public final class FinishListener implements DialogListener {
    public static final a.e.a.a.c LOG = a.e.a.a.a_2.a(FinishListener.class);
    final WizardActivity activity;

    FinishListener(WizardActivity wizardActivity) {
        this.activity = wizardActivity;
    }

    @Override
    public final void onConfirm() {
        this.activity.finish();
    }

    @Override
    public final void onCancel() {
    }
}
