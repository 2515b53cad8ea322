package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.wizard.WizardController;

final class RetryStep extends a.c.a.b<WizardController, a.aa> implements a.a_2 {
    static final RetryStep INSTANCE = new RetryStep();

    RetryStep() {
    }

    /**
     * Show action for the no-root page. Like TryAgainStep, it only sets the next button text to
     * "try again".
     */
    @Override
    public final Object a(Object p1) {
        WizardController wizard = (WizardController) p1;
        wizard.setNextText(R.string.tryAgain);
        return a.aa.b;
    }
}
