package fennevio.apps.undelete.ui.base.wizard;

/**
 * Runnable that enables or disables the wizard's next button. WizardController.setNextEnabled uses
 * it for calls made off the main thread.
 */
public final class NextButtonEnabler implements Runnable {
   final boolean enabled;
   final WizardController controller;
   NextButtonEnabler(WizardController controller, boolean enabled) {
      this.controller = controller;
      this.enabled = enabled;
   }

   @Override
   public final void run() {
      this.controller.getWizard().getNextButton().setEnabled(this.enabled);
   }
}
