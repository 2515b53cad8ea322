/*
 * NoRootStepInit installs this as the creation handler for the no-root page. It sets the failed
 * title and the no-root-exists text and leaves the buttons untouched.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.wizard.WizardController;

final class NoRootExistsStep extends a.c.a.b<WizardController, a.aa> implements a.a_2 {
    static final NoRootExistsStep INSTANCE = new NoRootExistsStep();

    NoRootExistsStep() {
    }

    @Override
    public final Object a(Object p1) {
        WizardController wizard = (WizardController) p1;
        wizard.setTitleResource(R.string.wizardFailedTitle);
        wizard.setTextResource(R.string.wizardRootFailedNoRootExistsText);
        return a.aa.b;
    }
}
