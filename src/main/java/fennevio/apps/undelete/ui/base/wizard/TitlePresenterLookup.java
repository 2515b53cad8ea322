package fennevio.apps.undelete.ui.base.wizard;

import a.d_2;

import android.view.View;

import fennevio.apps.undelete.R;

/**
 * Lookup that finds the view with id titlePresenter inside the wizard and returns it as a
 * SlidePresenter. A missing view throws a.z.
 */
final class TitlePresenterLookup extends a.c.a.c<SlidePresenter> implements d_2<SlidePresenter> {
   final Wizard wizard;
   TitlePresenterLookup(Wizard wizard) {
      super();
      this.wizard = wizard;
   }

   @Override
   public final SlidePresenter a() {
      View view = this.wizard.findViewById(R.id.titlePresenter);
      if(view == null) {
         throw new a.z("android.view.View? cannot be cast to fennevio.apps.undelete.ui.base.wizard.SlidePresenter");
      }

      return (SlidePresenter)view;
   }
}
