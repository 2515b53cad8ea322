/*
 * Lookup that finds the view with id contentPresenter inside the wizard and returns it as a
 * SlidePresenter.
 */
package fennevio.apps.undelete.ui.base.wizard;

import a.d_2;

import android.view.View;

import fennevio.apps.undelete.R;

final class ContentPresenterLookup extends a.c.a.c<SlidePresenter> implements d_2<SlidePresenter> {
   final Wizard wizard;
   ContentPresenterLookup(Wizard wizard) {
      super();
      this.wizard = wizard;
   }

   @Override
   public final SlidePresenter a() {
      View view = this.wizard.findViewById(R.id.contentPresenter);
      // A missing view throws a.z instead of returning null. A view of another type fails the cast
      // with ClassCastException.
      if(view == null) {
         throw new a.z("android.view.View? cannot be cast to fennevio.apps.undelete.ui.base.wizard.SlidePresenter");
      }

      return (SlidePresenter)view;
   }
}
