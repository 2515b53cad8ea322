/*
 * Stateless back-navigation predicate: a() never reads its WizardController, so any controller,
 * even null, gets true, and the single INSTANCE is built when the class initializes.
 */
package fennevio.apps.undelete.ui.base.wizard;

/**
 * Default canGoBack. Going back is allowed for every controller.
 */
final class DefaultCanGoBack extends a.c.a.b<WizardController, Boolean> implements a.a_2<WizardController, Boolean> {
   static final DefaultCanGoBack INSTANCE;
   static {
      INSTANCE = new DefaultCanGoBack();
   }

   @Override
   public final Boolean a(WizardController controller) {
      return Boolean.valueOf(true);
   }
}
