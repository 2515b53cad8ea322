package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.wizard.WizardController;

final class WelcomeStep extends a.c.a.b<WizardController, a.aa> implements a.a_2 {
    static final WelcomeStep INSTANCE = new WelcomeStep();

    WelcomeStep() {
    }

    /**
     * onCreate handler for the welcome page. It sets the title and text resources and changes
     * nothing else in the controller.
     */
    @Override
    public final Object a(Object p1) {
        WizardController wizard = (WizardController) p1;
        wizard.setTitleResource(R.string.wizardWelcomeTitle);
        wizard.setTextResource(R.string.wizardWelcomeText);
        return a.aa.b;
    }
}
