/*
 * Creation handler for a loading page. It sets the bottom-to-top slide animations, uses the
 * WizardSetup's name as the title and shows the loading text.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.wizard.TitleTextSetter;
import fennevio.apps.undelete.ui.base.wizard.WizardController;
import tiny.lib.misc.GlobalHooks;

final class LoadingStep extends a.c.a.b<WizardController, a.aa> implements a.a_2 {
    final WizardSetup loader;

    LoadingStep(WizardSetup wizardSetup) {
        this.loader = wizardSetup;
    }

    @Override
    public final Object a(Object p1) {
        WizardController wizard = (WizardController) p1;
        wizard.setAnimations(R.anim.slide_from_bottom, R.anim.slide_to_top);
        CharSequence title = (CharSequence) this.loader.name;
        // set the title directly on the main thread, otherwise post it there
        if (a.c.a.d.a(Thread.currentThread(), GlobalHooks.getMainThread())) {
            wizard.getTitleView().setText(title);
        } else {
            // Off the main thread, the title is applied later by a posted TitleTextSetter, so it
            // may land after the loading text set below.
            GlobalHooks.post(new TitleTextSetter(wizard, title));
        }
        wizard.setTextResource(R.string.loading);
        return a.aa.b;
    }
}
