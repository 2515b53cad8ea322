package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.ui.base.wizard.WizardController;

/**
 * Shared show handler with no state. It hides the next button and the text, then returns a.aa.b.
 */
@SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "unchecked"})
final class WizardFinisher extends a.c.a.b<WizardController, a.aa> implements a.a_2 {
    static final WizardFinisher INSTANCE;
    WizardFinisher() { super(); }
    @Override
    public final Object a(Object receiver) {
        WizardController wizard = (WizardController)receiver;
        wizard.hideNextButton();
        wizard.hideText();
        return a.aa.b;
    }
    static { INSTANCE = new WizardFinisher(); }
}
