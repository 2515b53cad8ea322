/*
 * Finishing handler for the root-test step. It disables Back and Next, starts the progress
 * indicator and submits a RootTestTask to the shared executor, which then picks the next page.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.ui.base.wizard.WizardController;
import tiny.lib.dialog.AppContext;

final class RootTestRunner extends a.c.a.b<WizardController, a.aa> implements a.a_2 {
    final RootTestStarter owner;

    RootTestRunner(RootTestStarter rootTestStarter) {
        this.owner = rootTestStarter;
    }

    @Override
    public final Object a(Object p1) {
        WizardController wizard = (WizardController) p1;
        wizard.setNextEnabled(false);
        wizard.setBackEnabled(false);
        WizardController.startProgress(wizard);
        AppContext.INSTANCE.executors.submit(new RootTestTask(this, wizard));
        return a.aa.b;
    }
}
