/*
 * canGoBack handler that AboutLinksSlide puts behind the licenses button. It shows page 2 itself
 * and returns Boolean false.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.ui.base.wizard.WizardController;

final class ModeTwoSlide
        extends a.c.a.b
        implements a.a_2 {
    ModeTwoSlide() {
        super();
    }

    @Override
    public final Object a(Object obj) {
        WizardController.showPage((WizardController) obj, 2);
        return Boolean.valueOf(false);
    }

    static final ModeTwoSlide INSTANCE = new ModeTwoSlide();
}
