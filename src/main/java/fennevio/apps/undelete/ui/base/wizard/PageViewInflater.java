/*
 * Function that inflates a fixed layout resource for a step, using the controller's custom view
 * for both the context and the parent. setCustomLayout installs it as customViewFactory.
 */
package fennevio.apps.undelete.ui.base.wizard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

final class PageViewInflater extends a.c.a.b<WizardController, View> implements a.a_2<WizardController, View> {
   final int layoutRes;
   PageViewInflater(int layoutRes) {
      super();
      this.layoutRes = layoutRes;
   }

   @Override
   public final View a(WizardController controller) {
      Context context = controller.getCustomView().getContext();
      if(context == null) {
         a.c.a.d.a();
      }

      // With attachToRoot false, the custom view only supplies layout parameters. The returned
      // view is not added to it.
      return LayoutInflater.from(context).inflate(this.layoutRes, controller.getCustomView(), false);
   }
}
