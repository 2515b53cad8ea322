/*
 * Background root check that runs after RootTestRunner has locked navigation. It waits three
 * seconds, stores the rooted result in preferences, then routes the wizard: page 2 when rooted,
 * page 3 when denied, or a WizardDismissRunnable posted 40 seconds later on timeout. If none of
 * these holds, the page stays as it is.
 */
package fennevio.apps.undelete.ui;

import a.d_2;

import android.os.SystemClock;

import fennevio.apps.undelete.ui.base.wizard.WizardController;
import fennevio.apps.undelete.util.UndeletePrefs;
import tiny.lib.misc.GlobalHooks;
import tiny.lib.misc.shell.ShellExecutor;

final class RootTestTask extends a.c.a.c<a.aa> implements d_2<a.aa> {
    final RootTestRunner owner;
    final WizardController wizard;

    RootTestTask(RootTestRunner rootTestRunner, WizardController wizardController) {
        this.owner = rootTestRunner;
        this.wizard = wizardController;
    }

    @Override
    public final Object a() {
        SystemClock.sleep(3000L);
        ShellExecutor executor = ShellExecutor.getInstance();
        UndeletePrefs.INSTANCE.setRootRequested(executor.isRooted());
        if (executor.isRooted()) {
            WizardController.showPage(this.wizard, 2);
            // step 0 now leads to page 2
            ((WizardController) this.wizard.getWizard().getSteps().get(0)).pageIndex = 2;
            this.wizard.getWizard().getSteps().get(2);
        } else if (executor.isDenied()) {
            WizardController.showPage(this.wizard, 3);
        } else if (executor.isTimedOut()) {
            GlobalHooks.postDelayed(new WizardDismissRunnable(this), 40000L);
        }
        // The executor is closed on every branch, but only after all of its state has been read.
        executor.close();
        return a.aa.b;
    }
}
