package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.wizard.WizardController;

/**
 * Shared onCreate handler for the storage error page, setting its failure title and error text.
 */
final class ErrorSlide
        extends a.c.a.b
        implements a.a_2 {
    ErrorSlide() {
        super();
    }

    @Override
    public final Object a(Object obj) {
        WizardController wizardcontroller = (WizardController) obj;
        wizardcontroller.setTitleResource(R.string.wizardFailedTitle);
        wizardcontroller.setTextResource(R.string.wizardStorageErrorText);
        return a.aa.b;
    }

    static final ErrorSlide INSTANCE = new ErrorSlide();
}
