/*
 * Switches the controller to the storage error page. It marks the controller skipped, sets
 * pageIndex to 5, and installs ErrorSlide (failure title and error text) as onCreate and
 * RetrySlide (try-again label) as onFinish.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.ui.base.wizard.WizardController;

final class InitSlide
        extends a.c.a.b
        implements a.a_2 {
    InitSlide() {
        super();
    }

    @Override
    public final Object a(Object obj) {
        WizardController wizardcontroller = (WizardController) obj;
        WizardController.setSkipped(wizardcontroller);
        wizardcontroller.pageIndex = 5;
        wizardcontroller.onCreate = (a.a_2) ErrorSlide.INSTANCE;
        wizardcontroller.onFinish = (a.a_2) RetrySlide.INSTANCE;
        return a.aa.b;
    }

    static final InitSlide INSTANCE = new InitSlide();
}
