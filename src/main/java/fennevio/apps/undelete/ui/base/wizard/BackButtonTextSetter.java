/*
 * Runnable that sets the back button's label from a string resource. WizardController.setBackText
 * uses it when it is called off the main thread.
 */
package fennevio.apps.undelete.ui.base.wizard;

import android.content.Context;
import android.widget.Button;

public final class BackButtonTextSetter implements Runnable {
   final WizardController controller;
   final int resId;
   BackButtonTextSetter(WizardController controller, int resId) {
      this.controller = controller;
      this.resId = resId;
   }

   @Override
   public final void run() {
      Button button = this.controller.getWizard().getBackButton();
      Context context = this.controller.getWizard().getContext();
      if(context == null) {
         a.c.a.d.a();
      }

      // The string is resolved against the wizard's context only when run() executes, so resId
      // must be a string resource id.
      button.setText((CharSequence)context.getString(this.resId));
   }
}
