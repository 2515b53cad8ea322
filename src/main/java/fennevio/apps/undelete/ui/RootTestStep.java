package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.wizard.WizardController;

final class RootTestStep extends a.c.a.b<WizardController, a.aa> implements a.a_2 {
    static final RootTestStep INSTANCE = new RootTestStep();

    RootTestStep() {
    }

    /**
     * onCreate handler for the root-test page. Only the title and text change; the navigation
     * buttons keep whatever state they already have.
     */
    @Override
    public final Object a(Object p1) {
        WizardController wizard = (WizardController) p1;
        wizard.setTitleResource(R.string.wizardRootTestTitle);
        wizard.setTextResource(R.string.wizardRootTestText);
        return a.aa.b;
    }
}
