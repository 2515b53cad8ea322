package fennevio.apps.undelete.ui.base.wizard;

/**
 * Default canGoNext. Moving on is allowed for every controller.
 */
final class TrueAction2 extends a.c.a.b<WizardController, Boolean> implements a.a_2<WizardController, Boolean> {
   static final TrueAction2 INSTANCE;
   static {
      INSTANCE = new TrueAction2();
   }

   @Override
   public final Boolean a(WizardController controller) {
      return Boolean.valueOf(true);
   }
}
