/*
 * Installed by LicenseListSlide as the license page's onCreate handler. It sets the title before
 * the text, both from string resources, and keeps no state, so one shared instance serves every
 * controller.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.wizard.WizardController;

/**
 * Shared onCreate handler that shows the licenses title with the loading text.
 */
final class LicenseLoadingSlide
        extends a.c.a.b
        implements a.a_2 {
    LicenseLoadingSlide() {
        super();
    }

    @Override
    public final Object a(Object obj) {
        WizardController wizardcontroller = (WizardController) obj;
        wizardcontroller.setTitleResource(R.string.third_party_licenses);
        wizardcontroller.setTextResource(R.string.loading);
        return a.aa.b;
    }

    static final LicenseLoadingSlide INSTANCE = new LicenseLoadingSlide();
}
