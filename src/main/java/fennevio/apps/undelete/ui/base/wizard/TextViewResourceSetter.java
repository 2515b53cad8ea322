package fennevio.apps.undelete.ui.base.wizard;

import android.content.Context;
import android.widget.TextSwitcher;

/**
 * Runnable that sets the step's body text switcher from a string resource. setTextResource uses it
 * for calls made off the main thread.
 */
public final class TextViewResourceSetter implements Runnable {
   final WizardController controller;
   final int resId;
   TextViewResourceSetter(WizardController controller, int resId) {
      this.controller = controller;
      this.resId = resId;
   }

   @Override
   public final void run() {
      TextSwitcher switcher = this.controller.getTextView();
      Context context = this.controller.getWizard().getContext();
      if(context == null) {
         a.c.a.d.a();
      }

      // TextSwitcher.setText passes the new text to its next child and shows that child, running
      // any in/out animations set through setAnimations.
      switcher.setText((CharSequence)context.getString(this.resId));
   }
}
