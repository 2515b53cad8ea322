/*
 * Clears the AdsManager listener, then shows page 4 of the owning RootTestTask's wizard, in that
 * order.
 */
package fennevio.apps.undelete.ui;

import tiny.lib.ads.AdListener;
import tiny.lib.ads.AdsManager;

import fennevio.apps.undelete.ui.base.wizard.WizardController;

final class WizardDismissRunnable implements Runnable {
    @Override
    public void run() {
        AdsManager.getInstance().setListener((AdListener) null);
        WizardController.showPage(this.owner.wizard, 4);
    }

    final RootTestTask owner;

    WizardDismissRunnable(RootTestTask owner) {
        this.owner = owner;
    }
}
