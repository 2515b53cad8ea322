package fennevio.apps.undelete.ui.base.wizard;

/**
 * Default canShow. Every controller's page is shown.
 */
final class TrueAction3 extends a.c.a.b<WizardController, Boolean> implements a.a_2<WizardController, Boolean> {
   static final TrueAction3 INSTANCE;
   static {
      INSTANCE = new TrueAction3();
   }

   @Override
   public final Boolean a(WizardController controller) {
      return Boolean.valueOf(true);
   }
}
