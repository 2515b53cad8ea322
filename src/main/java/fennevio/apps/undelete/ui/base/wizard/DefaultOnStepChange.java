/*
 * Step-change hook that holds no state and never reads its argument, so INSTANCE, made at class
 * initialization, serves every controller.
 */
package fennevio.apps.undelete.ui.base.wizard;

/**
 * Default onStepChange. It ignores the controller and returns a.aa.b.
 */
final class DefaultOnStepChange extends a.c.a.b<WizardController, a.aa> implements a.a_2<WizardController, a.aa> {
   static final DefaultOnStepChange INSTANCE;
   static {
      INSTANCE = new DefaultOnStepChange();
   }

   @Override
   public final a.aa a(WizardController controller) {
      return a.aa.b;
   }
}
