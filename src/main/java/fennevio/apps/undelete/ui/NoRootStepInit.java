package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.ui.base.wizard.WizardController;

final class NoRootStepInit extends a.c.a.b<WizardController, a.aa> implements a.a_2 {
    static final NoRootStepInit INSTANCE = new NoRootStepInit();

    NoRootStepInit() {
    }

    /**
     * Same setup as FailedStepInit on page 1, but with the no-root-exists text and RetryStep as
     * the show action.
     */
    @Override
    public final Object a(Object p1) {
        WizardController wizard = (WizardController) p1;
        WizardController.setSkipped(wizard);
        wizard.pageIndex = 1;
        wizard.onCreate = NoRootExistsStep.INSTANCE;
        wizard.onShow = RetryStep.INSTANCE;
        return a.aa.b;
    }
}
