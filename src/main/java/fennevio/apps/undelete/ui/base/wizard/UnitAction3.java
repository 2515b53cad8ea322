package fennevio.apps.undelete.ui.base.wizard;

/**
 * Default onStepChange. It ignores the controller and returns a.aa.b.
 */
final class UnitAction3 extends a.c.a.b<WizardController, a.aa> implements a.a_2<WizardController, a.aa> {
   static final UnitAction3 INSTANCE;
   static {
      INSTANCE = new UnitAction3();
   }

   @Override
   public final a.aa a(WizardController controller) {
      return a.aa.b;
   }
}
