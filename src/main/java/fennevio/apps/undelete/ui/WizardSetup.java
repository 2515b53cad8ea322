/*
 * Applied to a WizardController shown from an AboutActivity, it overwrites whatever onCreate,
 * onShow, onFinish and onStepChange held before. For that reason it has to run before the
 * controller fires those events.
 */
package fennevio.apps.undelete.ui;

import a.a_2;
import a.aa;
import a.c.a.b;
import a.e_2;

import fennevio.apps.undelete.ui.base.wizard.WizardController;

/**
 * Attaches the four wizard handlers. Each receives this object, so they all share activity,
 * formatter, name, path and addFooter.
 */
final class WizardSetup extends b<WizardController, aa> implements a_2<WizardController, aa> {
    final AboutActivity activity;
    final e_2 formatter;
    final String name;
    final String path;
    final boolean addFooter;

    WizardSetup(AboutActivity activity, e_2 formatter, String name, String path, boolean addFooter) {
        super();
        this.activity = activity;
        this.formatter = formatter;
        this.name = name;
        this.path = path;
        this.addFooter = addFooter;
    }

    @Override
    public aa a(final WizardController controller) {
        // Each call makes new handler instances, so applying this twice replaces the earlier
        // handlers.
        controller.onCreate = new LoadingStep(this);
        controller.onShow = new LoadingSlide(this);
        controller.onFinish = new LoadAssetSlide(this);
        controller.onStepChange = new ClearTextSlide(this);
        return aa.b;
    }
}
