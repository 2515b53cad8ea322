package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.wizard.WizardController;

/**
 * Step that marks the controller skipped and hides Next. It shows the loading text only while
 * owner.addFooter is false.
 */
final class LoadingSlide
        extends a.c.a.b
        implements a.a_2 {
    LoadingSlide(WizardSetup wzwizardsetup) {
        super();
        owner = wzwizardsetup;
    }

    @Override
    public final Object a(Object obj) {
        WizardController wizardcontroller = (WizardController) obj;
        WizardController.setSkipped(wizardcontroller);
        wizardcontroller.hideNextButton();
        // When owner.addFooter is set, the current text is left unchanged.
        if (!owner.addFooter) {
            wizardcontroller.setTextResource(R.string.loading);
        }
        return a.aa.b;
    }

    final WizardSetup owner;
}
