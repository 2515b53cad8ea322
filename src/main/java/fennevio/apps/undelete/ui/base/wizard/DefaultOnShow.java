/*
 * Shared hook built once in the static block; its a() leaves the controller untouched and accepts
 * null as well.
 */
package fennevio.apps.undelete.ui.base.wizard;

/**
 * Default onShow. It ignores the controller and returns a.aa.b.
 */
final class DefaultOnShow extends a.c.a.b<WizardController, a.aa> implements a.a_2<WizardController, a.aa> {
   static final DefaultOnShow INSTANCE;
   static {
      INSTANCE = new DefaultOnShow();
   }

   @Override
   public final a.aa a(WizardController controller) {
      return a.aa.b;
   }
}
