/*
 * Sets up the root-test step. It marks the step skipped, installs RootTestStep as the creation
 * handler, and installs a RootTestRunner linked to this starter as the finish handler that
 * launches the check.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.ui.base.wizard.WizardController;

final class RootTestStarter extends a.c.a.b<WizardController, a.aa> implements a.a_2 {
    final WizardActivity activity;

    RootTestStarter(WizardActivity wizardActivity) {
        this.activity = wizardActivity;
    }

    @Override
    public final Object a(Object p1) {
        WizardController wizard = (WizardController) p1;
        WizardController.setSkipped(wizard);
        wizard.onCreate = RootTestStep.INSTANCE;
        wizard.onFinish = new RootTestRunner(this);
        return a.aa.b;
    }
}
