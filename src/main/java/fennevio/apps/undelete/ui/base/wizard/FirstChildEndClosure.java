/*
 * Field-less no-argument function built once in the static initializer; every call returns the
 * same a.aa.b.
 */
package fennevio.apps.undelete.ui.base.wizard;

import a.d_2;

/**
 * Shared instance with no state. a() just yields a.aa.b.
 */
final class FirstChildEndClosure extends a.c.a.c<a.aa> implements d_2<a.aa> {
   static final FirstChildEndClosure INSTANCE;
   static {
      INSTANCE = new FirstChildEndClosure();
   }

   @Override
   public final a.aa a() {
      return a.aa.b;
   }
}
