/*
 * Controller hook with no fields; a() returns a.aa.b whatever controller it gets, null included,
 * and INSTANCE is the shared copy.
 */
package fennevio.apps.undelete.ui.base.wizard;

/**
 * Default onFinish. It ignores the controller and returns a.aa.b.
 */
final class DefaultOnFinish extends a.c.a.b<WizardController, a.aa> implements a.a_2<WizardController, a.aa> {
   static final DefaultOnFinish INSTANCE;
   static {
      INSTANCE = new DefaultOnFinish();
   }

   @Override
   public final a.aa a(WizardController controller) {
      return a.aa.b;
   }
}
