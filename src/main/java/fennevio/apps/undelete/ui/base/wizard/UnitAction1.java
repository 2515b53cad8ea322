package fennevio.apps.undelete.ui.base.wizard;

/**
 * Default onShow. It ignores the controller and returns a.aa.b.
 */
final class UnitAction1 extends a.c.a.b<WizardController, a.aa> implements a.a_2<WizardController, a.aa> {
   static final UnitAction1 INSTANCE;
   static {
      INSTANCE = new UnitAction1();
   }

   @Override
   public final a.aa a(WizardController controller) {
      return a.aa.b;
   }
}
