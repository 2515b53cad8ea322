/*
 * onFinish handler that InitSlide installs beside ErrorSlide. It relabels Next with the try-again
 * string and changes nothing else.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.wizard.WizardController;

final class RetrySlide
        extends a.c.a.b
        implements a.a_2 {
    RetrySlide() {
        super();
    }

    @Override
    public final Object a(Object obj) {
        ((WizardController) obj).setNextText(R.string.tryAgain);
        return a.aa.b;
    }

    static final RetrySlide INSTANCE = new RetrySlide();
}
