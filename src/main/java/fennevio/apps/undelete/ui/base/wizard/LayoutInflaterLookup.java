/*
 * Lookup that builds a LayoutInflater from the wizard's context. Each call to a() asks
 * LayoutInflater.from again.
 */
package fennevio.apps.undelete.ui.base.wizard;

import a.d_2;

import android.content.Context;
import android.view.LayoutInflater;

final class LayoutInflaterLookup extends a.c.a.c<LayoutInflater> implements d_2<LayoutInflater> {
   final Wizard wizard;
   LayoutInflaterLookup(Wizard wizard) {
      super();
      this.wizard = wizard;
   }

   @Override
   public final LayoutInflater a() {
      Context context = this.wizard.getContext();
      if(context == null) {
         a.c.a.d.a();
      }

      return LayoutInflater.from(context);
   }
}
