/*
 * Click handler that calls the wizard's back() for every click, whichever view was clicked.
 */
package fennevio.apps.undelete.ui.base.wizard;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
   final Wizard wizard;
   BackClickListener(Wizard wizard) {
      this.wizard = wizard;
   }

   @Override
   public final void onClick(View view) {
      this.wizard.back();
   }
}
