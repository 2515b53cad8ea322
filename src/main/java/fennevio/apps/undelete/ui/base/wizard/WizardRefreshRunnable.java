package fennevio.apps.undelete.ui.base.wizard;

/**
 * Runnable that calls the wizard's resetWizard. WizardController.refresh uses it when it is called
 * off the main thread.
 */
public final class WizardRefreshRunnable implements Runnable {
   final WizardController controller;
   WizardRefreshRunnable(WizardController controller) {
      this.controller = controller;
   }

   @Override
   public final void run() {
      this.controller.getWizard().resetWizard();
   }
}
