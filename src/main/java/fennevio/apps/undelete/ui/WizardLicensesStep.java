/*
 * Wizard step action for the license list. It starts the wizard's progress indicator, hands the
 * slow work to a LicenseLoader on the shared executor of AppContext and returns at once, without
 * waiting for the loader.
 */
package fennevio.apps.undelete.ui;

import a.d_2;

import fennevio.apps.undelete.ui.base.wizard.WizardController;

import tiny.lib.dialog.AppContext;

@SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "unchecked"})
final class WizardLicensesStep extends a.c.a.b<WizardController, a.aa> implements a.a_2 {
    final LicenseListSlide host;
    WizardLicensesStep(LicenseListSlide outer) {
        super();
        this.host = outer;
    }
    
    @Override
    public final Object a(Object receiver) {
        WizardController wizard = (WizardController) receiver;
        WizardController.startProgress(wizard);
        AppContext.INSTANCE.executors.submit((d_2) new LicenseLoader(this, wizard));
        return a.aa.b;
    }
}
