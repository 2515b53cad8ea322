package fennevio.apps.undelete.ui.base.wizard;

import android.view.View;

/**
 * Click handler that calls the wizard's next() for every click, whichever view was clicked.
 */
final class NextClickListener implements View.OnClickListener {
   final Wizard wizard;
   NextClickListener(Wizard wizard) {
      this.wizard = wizard;
   }

   @Override
   public final void onClick(View view) {
      this.wizard.next();
   }
}
