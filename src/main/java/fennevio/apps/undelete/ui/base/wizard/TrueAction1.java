package fennevio.apps.undelete.ui.base.wizard;

/**
 * Default canGoBack. Going back is allowed for every controller.
 */
final class TrueAction1 extends a.c.a.b<WizardController, Boolean> implements a.a_2<WizardController, Boolean> {
   static final TrueAction1 INSTANCE;
   static {
      INSTANCE = new TrueAction1();
   }

   @Override
   public final Boolean a(WizardController controller) {
      return Boolean.valueOf(true);
   }
}
