package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.wizard.WizardController;

final class SuccessStep extends a.c.a.b<WizardController, a.aa> implements a.a_2 {
    static final SuccessStep INSTANCE = new SuccessStep();

    SuccessStep() {
    }

    /**
     * onCreate handler for the success page. It sets the title and text only, leaving buttons
     * and animations unchanged.
     */
    @Override
    public final Object a(Object p1) {
        WizardController wizard = (WizardController) p1;
        wizard.setTitleResource(R.string.wizardSuccessTitle);
        wizard.setTextResource(R.string.wizardRootSuccessText);
        return a.aa.b;
    }
}
