package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.wizard.WizardController;

final class TryAgainStep extends a.c.a.b<WizardController, a.aa> implements a.a_2 {
    static final TryAgainStep INSTANCE = new TryAgainStep();

    TryAgainStep() {
    }

    /**
     * Show action for the failed-root page. It only relabels the next button and does not move
     * to another page.
     */
    @Override
    public final Object a(Object p1) {
        WizardController wizard = (WizardController) p1;
        wizard.setNextText(R.string.tryAgain);
        return a.aa.b;
    }
}
