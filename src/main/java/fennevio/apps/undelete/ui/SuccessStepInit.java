/*
 * Points a step at page 5 and installs SuccessStep as its creation handler. Unlike the failure
 * inits, it does not mark the step skipped or change the show action.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.ui.base.wizard.WizardController;

final class SuccessStepInit extends a.c.a.b<WizardController, a.aa> implements a.a_2 {
    static final SuccessStepInit INSTANCE = new SuccessStepInit();

    SuccessStepInit() {
    }

    @Override
    public final Object a(Object p1) {
        WizardController wizard = (WizardController) p1;
        wizard.pageIndex = 5;
        wizard.onCreate = SuccessStep.INSTANCE;
        return a.aa.b;
    }
}
