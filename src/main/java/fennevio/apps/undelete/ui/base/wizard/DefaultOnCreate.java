/*
 * Single shared instance, created at class initialization, whose a() never reads its controller
 * argument, so null is accepted too.
 */
package fennevio.apps.undelete.ui.base.wizard;

/**
 * Default onCreate. It ignores the controller and returns a.aa.b.
 */
final class DefaultOnCreate extends a.c.a.b<WizardController, a.aa> implements a.a_2<WizardController, a.aa> {
   static final DefaultOnCreate INSTANCE;
   static {
      INSTANCE = new DefaultOnCreate();
   }

   @Override
   public final a.aa a(WizardController controller) {
      return a.aa.b;
   }
}
