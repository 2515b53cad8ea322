/*
 * canGoNext handler for the about page. It shows page 1 itself and returns Boolean false, as
 * ModeTwoSlide does for page 2.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.ui.base.wizard.WizardController;

final class ModeOneSlide
        extends a.c.a.b
        implements a.a_2 {
    ModeOneSlide() {
        super();
    }

    @Override
    public final Object a(Object obj) {
        WizardController.showPage((WizardController) obj, 1);
        return Boolean.valueOf(false);
    }

    static final ModeOneSlide INSTANCE = new ModeOneSlide();
}
