/*
 * Singleton built in the static initializer; having no fields, it gives every caller the same
 * a.aa.b result.
 */
package fennevio.apps.undelete.ui.base.wizard;

import a.d_2;

/**
 * Shared stateless instance. Calling a() has no effect beyond returning a.aa.b.
 */
final class DefaultFinishClosure extends a.c.a.c<a.aa> implements d_2<a.aa> {
   static final DefaultFinishClosure INSTANCE;
   static {
      INSTANCE = new DefaultFinishClosure();
   }

   @Override
   public final a.aa a() {
      return a.aa.b;
   }
}
