/*
 * Shared stateless function that ignores its controller and returns null. It is WizardController's
 * default customViewFactory until setCustomLayout replaces it.
 */
package fennevio.apps.undelete.ui.base.wizard;

final class NullAction extends a.c.a.b<WizardController, Void> implements a.a_2<WizardController, Void> {
   static final NullAction INSTANCE;
   static {
      INSTANCE = new NullAction();
   }

   @Override
   public final Void a(WizardController controller) {
      return null;
   }
}
