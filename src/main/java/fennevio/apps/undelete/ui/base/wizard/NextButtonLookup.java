/*
 * Lookup that finds wizardNextButton inside the wizard and returns it as a Button.
 */
package fennevio.apps.undelete.ui.base.wizard;

import a.d_2;

import android.view.View;
import android.widget.Button;

import fennevio.apps.undelete.R;

final class NextButtonLookup extends a.c.a.c<Button> implements d_2<Button> {
   final Wizard wizard;
   NextButtonLookup(Wizard wizard) {
      super();
      this.wizard = wizard;
   }

   @Override
   public final Button a() {
      View view = this.wizard.findViewById(R.id.wizardNextButton);
      // The null test comes before the cast, so a missing view gives a.z and a non-Button view
      // gives ClassCastException.
      if(view != null) {
         return (Button)view;
      } else {
         throw new a.z("android.view.View? cannot be cast to android.widget.Button");
      }
   }
}
