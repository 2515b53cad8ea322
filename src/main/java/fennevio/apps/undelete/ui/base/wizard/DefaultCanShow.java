/*
 * Page-visibility predicate that never reads the controller, so a() is true for any input;
 * INSTANCE is created once in the static initializer.
 */
package fennevio.apps.undelete.ui.base.wizard;

/**
 * Default canShow. Every controller's page is shown.
 */
final class DefaultCanShow extends a.c.a.b<WizardController, Boolean> implements a.a_2<WizardController, Boolean> {
   static final DefaultCanShow INSTANCE;
   static {
      INSTANCE = new DefaultCanShow();
   }

   @Override
   public final Boolean a(WizardController controller) {
      return Boolean.valueOf(true);
   }
}
