package fennevio.apps.undelete.ui.base.wizard;

/**
 * Default onCreate. It ignores the controller and returns a.aa.b.
 */
final class UnitAction2 extends a.c.a.b<WizardController, a.aa> implements a.a_2<WizardController, a.aa> {
   static final UnitAction2 INSTANCE;
   static {
      INSTANCE = new UnitAction2();
   }

   @Override
   public final a.aa a(WizardController controller) {
      return a.aa.b;
   }
}
