/*
 * No-argument function with no fields, so a single INSTANCE, built in the static block, returns
 * a.aa.b for every caller.
 */
package fennevio.apps.undelete.ui.base.wizard;

import a.d_2;

/**
 * Shared stateless instance. Its a() only returns a.aa.b and does nothing else.
 */
final class DefaultExitClosure extends a.c.a.c<a.aa> implements d_2<a.aa> {
   static final DefaultExitClosure INSTANCE;
   static {
      INSTANCE = new DefaultExitClosure();
   }

   @Override
   public final a.aa a() {
      return a.aa.b;
   }
}
