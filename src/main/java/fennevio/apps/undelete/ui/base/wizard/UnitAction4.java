package fennevio.apps.undelete.ui.base.wizard;

/**
 * Default onFinish. It ignores the controller and returns a.aa.b.
 */
final class UnitAction4 extends a.c.a.b<WizardController, a.aa> implements a.a_2<WizardController, a.aa> {
   static final UnitAction4 INSTANCE;
   static {
      INSTANCE = new UnitAction4();
   }

   @Override
   public final a.aa a(WizardController controller) {
      return a.aa.b;
   }
}
