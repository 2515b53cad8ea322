package fennevio.apps.undelete.ui.base.wizard;

/**
 * Runnable that switches the wizard's progress bar into or out of indeterminate mode.
 * setProgressIndeterminate uses it for calls made off the main thread.
 */
public final class ProgressIndeterminateSetter implements Runnable {
   final WizardController controller;
   final boolean indeterminate;
   ProgressIndeterminateSetter(WizardController controller, boolean indeterminate) {
      this.controller = controller;
      this.indeterminate = indeterminate;
   }

   @Override
   public final void run() {
      this.controller.getWizard().getProgressBar().setIndeterminate(this.indeterminate);
   }
}
