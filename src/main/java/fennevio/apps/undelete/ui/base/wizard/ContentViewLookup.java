/*
 * Lookup behind WizardController's customView. It finds wizardPageCustomView and returns it as a
 * ViewGroup.
 */
package fennevio.apps.undelete.ui.base.wizard;

import a.d_2;

import android.view.View;
import android.view.ViewGroup;

import fennevio.apps.undelete.R;

final class ContentViewLookup extends a.c.a.c<ViewGroup> implements d_2<ViewGroup> {
   final WizardController controller;
   ContentViewLookup(WizardController controller) {
      super();
      this.controller = controller;
   }

   @Override
   public final ViewGroup a() {
      // The search covers only the controller's content view, not the whole wizard, so that view
      // must be available when this runs.
      View view = this.controller.getContentView().findViewById(R.id.wizardPageCustomView);
      if(view == null) {
         a.c.a.d.a();
      }

      // An absent view ends in a.z. A view that is not a ViewGroup fails the cast instead.
      if(view == null) {
         throw new a.z("android.view.View cannot be cast to android.view.ViewGroup");
      }

      return (ViewGroup)view;
   }
}
