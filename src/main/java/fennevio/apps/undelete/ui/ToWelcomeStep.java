package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.ui.base.wizard.WizardController;

final class ToWelcomeStep extends a.c.a.b<WizardController, a.aa> implements a.a_2 {
    static final ToWelcomeStep INSTANCE = new ToWelcomeStep();

    ToWelcomeStep() {
    }

    /**
     * Only installs WelcomeStep as the onCreate handler. The title and text are set when the
     * page appears.
     */
    @Override
    public final Object a(Object p1) {
        WizardController wizard = (WizardController) p1;
        wizard.onCreate = WelcomeStep.INSTANCE;
        return a.aa.b;
    }
}
