/*
 * Runnable that hides the next button. The only constructor fixes visible to false, so run()
 * always applies View.INVISIBLE, matching hideNextButton's direct branch.
 */
package fennevio.apps.undelete.ui.base.wizard;

import android.view.View;

public final class NextButtonVisibilitySetter implements Runnable {
   final boolean visible;
   final WizardController controller;
   NextButtonVisibilitySetter(WizardController controller) {
      this.controller = controller;
      this.visible = false;
   }

   @Override
   public final void run() {
      this.controller.getWizard().getNextButton().setVisibility(this.visible ? View.VISIBLE : View.INVISIBLE);
   }
}
