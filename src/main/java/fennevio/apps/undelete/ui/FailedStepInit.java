package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.ui.base.wizard.WizardController;

final class FailedStepInit extends a.c.a.b<WizardController, a.aa> implements a.a_2 {
    static final FailedStepInit INSTANCE = new FailedStepInit();

    FailedStepInit() {
    }

    /**
     * Marks the step skipped and points it at page 1. Its show action becomes TryAgainStep,
     * which relabels the next button.
     */
    @Override
    public final Object a(Object p1) {
        WizardController wizard = (WizardController) p1;
        WizardController.setSkipped(wizard);
        wizard.pageIndex = 1;
        wizard.onCreate = FailedNoRootStep.INSTANCE;
        wizard.onShow = TryAgainStep.INSTANCE;
        return a.aa.b;
    }
}
