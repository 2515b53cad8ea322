/*
 * Runnable that enables or disables the wizard's back button. WizardController.setBackEnabled
 * passes it to GlobalHooks.runOnMainThread when it is called off the main thread.
 */
package fennevio.apps.undelete.ui.base.wizard;

public final class BackButtonEnabler implements Runnable {
   final boolean enabled;
   final WizardController controller;
   BackButtonEnabler(WizardController controller, boolean enabled) {
      this.controller = controller;
      this.enabled = enabled;
   }

   @Override
   public final void run() {
      this.controller.getWizard().getBackButton().setEnabled(this.enabled);
   }
}
