/*
 * LicenseListSlide installs this stateless singleton as the license list's onShow handler. It
 * calls hideNextButton and refreshes nothing.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.ui.base.wizard.WizardController;

/**
 * Shared show handler that only hides the Next button.
 */
final class RefreshSlide
        extends a.c.a.b
        implements a.a_2 {
    RefreshSlide() {
    }

    @Override
    public final Object a(Object obj) {
        WizardController wizardcontroller = (WizardController) obj;
        wizardcontroller.hideNextButton();
        return a.aa.b;
    }

    static final RefreshSlide INSTANCE = new RefreshSlide();
}
