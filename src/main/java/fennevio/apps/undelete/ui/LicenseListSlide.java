/*
 * Sets up the license list page. After switching to the license_list layout, it installs
 * LicenseLoadingSlide as onCreate and RefreshSlide as onShow. It also installs a
 * WizardLicensesStep built with this slide as onFinish, which reaches the activity through this
 * slide.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.wizard.WizardController;

/**
 * Step that switches to the license list layout and installs its create, show and finish
 * handlers.
 */
final class LicenseListSlide
        extends a.c.a.b
        implements a.a_2 {
    LicenseListSlide(AboutActivity aboutactivity) {
        super();
        activity = aboutactivity;
    }

    @Override
    public final Object a(Object obj) {
        WizardController wizardcontroller = (WizardController) obj;
        wizardcontroller.setCustomLayout(R.layout.license_list);
        wizardcontroller.onCreate = (a.a_2) LicenseLoadingSlide.INSTANCE;
        wizardcontroller.onShow = (a.a_2) RefreshSlide.INSTANCE;
        wizardcontroller.onFinish = (a.a_2) new WizardLicensesStep(this);
        return a.aa.b;
    }

    final AboutActivity activity;
}
