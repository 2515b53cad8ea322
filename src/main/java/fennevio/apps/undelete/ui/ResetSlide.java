/*
 * Hides Next but enables both Next and Back, so both buttons are usable if a later step shows Next
 * again. The singleton keeps no state.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.ui.base.wizard.WizardController;

final class ResetSlide
        extends a.c.a.b
        implements a.a_2 {
    ResetSlide() {
        super();
    }

    @Override
    public final Object a(Object obj) {
        WizardController wizardcontroller = (WizardController) obj;
        wizardcontroller.hideNextButton();
        wizardcontroller.setNextEnabled(true);
        wizardcontroller.setBackEnabled(true);
        return a.aa.b;
    }

    static final ResetSlide INSTANCE = new ResetSlide();
}
