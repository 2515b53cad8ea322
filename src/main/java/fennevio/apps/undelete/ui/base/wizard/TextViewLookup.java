/*
 * Lookup behind WizardController's textView. It finds wizardPageText inside the controller's
 * content view and returns it as a TextSwitcher.
 */
package fennevio.apps.undelete.ui.base.wizard;

import a.d_2;

import android.view.View;
import android.widget.TextSwitcher;

import fennevio.apps.undelete.R;

final class TextViewLookup extends a.c.a.c<TextSwitcher> implements d_2<TextSwitcher> {
   final WizardController controller;
   TextViewLookup(WizardController controller) {
      super();
      this.controller = controller;
   }

   @Override
   public final TextSwitcher a() {
      // The lookup is scoped to the content view, so getContentView() must already return a view
      // when this runs.
      View view = this.controller.getContentView().findViewById(R.id.wizardPageText);
      if(view == null) {
         a.c.a.d.a();
      }

      // An absent view ends in a.z. A view that is not a TextSwitcher fails the cast with
      // ClassCastException.
      if(view == null) {
         throw new a.z("android.view.View cannot be cast to android.widget.TextSwitcher");
      }

      return (TextSwitcher)view;
   }
}
