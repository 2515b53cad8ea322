package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.ui.base.wizard.WizardController;

/**
 * Shared finish step that hides Next, refreshes, and from then on lets Back always proceed.
 */
final class FinishSlide
        extends a.c.a.b
        implements a.a_2 {
    FinishSlide() {
        super();
    }

    @Override
    public final Object a(Object obj) {
        WizardController wizardcontroller = (WizardController) obj;
        wizardcontroller.hideNextButton();
        wizardcontroller.refresh();
        // TrueSlide makes every later canGoBack check return true.
        wizardcontroller.canGoBack = (a.a_2) TrueSlide.INSTANCE;
        return a.aa.b;
    }

    static final FinishSlide INSTANCE = new FinishSlide();
}
