/*
 * FailedStepInit installs this as the creation handler for the failed-root page. It sets the
 * failed title and the root-not-allowed text and leaves the buttons untouched.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.wizard.WizardController;

final class FailedNoRootStep extends a.c.a.b<WizardController, a.aa> implements a.a_2 {
    static final FailedNoRootStep INSTANCE = new FailedNoRootStep();

    FailedNoRootStep() {
    }

    @Override
    public final Object a(Object p1) {
        WizardController wizard = (WizardController) p1;
        wizard.setTitleResource(R.string.wizardFailedTitle);
        wizard.setTextResource(R.string.wizardRootFailedNoRootAllowedText);
        return a.aa.b;
    }
}
