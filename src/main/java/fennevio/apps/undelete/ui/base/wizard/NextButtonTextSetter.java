/*
 * Runnable that sets the next button's label from a string resource. WizardController.setNextText
 * uses it for calls made off the main thread.
 */
package fennevio.apps.undelete.ui.base.wizard;

import android.content.Context;
import android.widget.Button;

public final class NextButtonTextSetter implements Runnable {
   final WizardController controller;
   final int resId;
   NextButtonTextSetter(WizardController controller, int resId) {
      this.controller = controller;
      this.resId = resId;
   }

   @Override
   public final void run() {
      Button button = this.controller.getWizard().getNextButton();
      Context context = this.controller.getWizard().getContext();
      if(context == null) {
         a.c.a.d.a();
      }

      // The resource is looked up in the wizard's context at run time, not when the Runnable is
      // built.
      button.setText((CharSequence)context.getString(this.resId));
   }
}
