/*
 * Forward-navigation predicate with no state; the controller is never read, so a() returns true
 * for every input and INSTANCE is the one shared copy.
 */
package fennevio.apps.undelete.ui.base.wizard;

/**
 * Default canGoNext. Moving on is allowed for every controller.
 */
final class DefaultCanGoNext extends a.c.a.b<WizardController, Boolean> implements a.a_2<WizardController, Boolean> {
   static final DefaultCanGoNext INSTANCE;
   static {
      INSTANCE = new DefaultCanGoNext();
   }

   @Override
   public final Boolean a(WizardController controller) {
      return Boolean.valueOf(true);
   }
}
