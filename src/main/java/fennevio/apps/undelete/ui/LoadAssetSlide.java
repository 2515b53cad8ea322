package fennevio.apps.undelete.ui;

import a.d_2;

import fennevio.apps.undelete.ui.base.wizard.WizardController;

import tiny.lib.dialog.AppContext;

/**
 * Step that starts progress and loads the asset text off the calling thread.
 */
final class LoadAssetSlide
        extends a.c.a.b
        implements a.a_2 {
    LoadAssetSlide(WizardSetup wzwizardsetup) {
        super();
        owner = wzwizardsetup;
    }

    @Override
    public final Object a(Object obj) {
        WizardController wizardcontroller = (WizardController) obj;
        // Progress starts before the task is submitted. EndLoadProgressRunnable sets it back to
        // determinate after loading.
        WizardController.startProgress(wizardcontroller);
        AppContext.INSTANCE.executors.submit((d_2) new AssetLoadTask(this, wizardcontroller));
        return a.aa.b;
    }

    final WizardSetup owner;
}
